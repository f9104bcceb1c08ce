/*
 * Immutable holder that bundles the servlet request, response and context of one REST call so a
 * command receives them as a single argument; the parameter getters read straight from the
 * request.
 */
package com.bea.wlp.rest.command;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * What a REST command runs with: the request, its response and the web application.
 */
public class RestContext {

    /**
     * Set once by the constructor and never changed; none is checked for null.
     */
    private final HttpServletRequest request;
    private final HttpServletResponse response;
    private final ServletContext context;

    public RestContext(HttpServletRequest request, HttpServletResponse response, ServletContext context) {
        this.request = request;
        this.response = response;
        this.context = context;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    public HttpServletResponse getResponse() {
        return response;
    }

    public ServletContext getContext() {
        return context;
    }

    /**
     * The first value of a request parameter, or null when the request has none.
     */
    public String getSingleParamValue(String name) {
        // Delegates to the request, so a parameter given twice yields only its first value here.
        return request.getParameter(name);
    }

    /**
     * All values of a request parameter, or null when the request has none.
     */
    public String[] getMultiParamValue(String name) {
        return request.getParameterValues(name);
    }
}
