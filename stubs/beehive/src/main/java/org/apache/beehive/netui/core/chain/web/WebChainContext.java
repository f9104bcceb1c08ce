// Stand-in for the page-flow framework API class org.apache.beehive.netui.core.chain.web.WebChainContext.
package org.apache.beehive.netui.core.chain.web;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.beehive.netui.core.chain.Context;

/**
 * The chain context of a servlet request.
 */
public class WebChainContext extends HashMap implements Context {
    private static final long serialVersionUID = 1L;

    private final transient ServletContext servletContext;
    private final transient ServletRequest request;
    private final transient ServletResponse response;

    public WebChainContext(ServletContext servletContext, ServletRequest request, ServletResponse response) {
        this.servletContext = servletContext;
        this.request = request;
        this.response = response;
    }

    public ServletContext getServletContext() {
        return servletContext;
    }

    public ServletRequest getServletRequest() {
        return request;
    }

    public ServletResponse getServletResponse() {
        return response;
    }
}
