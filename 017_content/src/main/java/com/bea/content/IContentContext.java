/*
 * Gives a repository the request of a content call, if there is one, and lets it read and set the
 * call's named parameters.
 */
package com.bea.content;

import javax.servlet.http.HttpServletRequest;

/**
 * What a repository sees of the context of a content call: the request it is made in, if any,
 * and the parameters the caller set on it.
 */
public interface IContentContext {

    HttpServletRequest getRequest();

    Object getParameter(String key);

    void setParameter(String key, Object value);
}
