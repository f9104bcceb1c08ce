package com.bea.p13n.appflow.webflow;

import com.bea.p13n.appflow.exception.ConfigurationException;

import javax.servlet.http.HttpServletRequest;

/**
 * Computes the URL of a presentation node at the time it is reached. The
 * webflow sets the node's <code>page-name</code> setting as the request
 * attribute <code>page-name</code> before it asks.
 */
public interface PresentationNodeHandler {

    /**
     * @param request the request
     * @return the URL to show (its <code>toString()</code>)
     * @throws ConfigurationException if no URL can be given
     */
    public Object getURL(HttpServletRequest request) throws ConfigurationException;
}
