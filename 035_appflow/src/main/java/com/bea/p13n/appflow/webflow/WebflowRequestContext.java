/*
 * Holds the namespace, origin and event of one webflow request, fixed at construction, together
 * with the servlet request, for input processors to read.
 */
package com.bea.p13n.appflow.webflow;

import javax.servlet.http.HttpServletRequest;

/**
 * The context an input processor is given for one webflow request: the
 * namespace, origin and event the request named, and the request itself, which
 * keeps the request attributes of the processors (see
 * {@link InputProcessorSupport}).
 */
public class WebflowRequestContext {

    private final String namespace;
    private final String origin;
    private final String event;
    /**
     * The request is kept by reference, so attributes set on it through this context are seen by
     * everything else handling the same request.
     */
    private final HttpServletRequest request;

    public WebflowRequestContext(String namespace, String origin, String event, HttpServletRequest request) {
        this.namespace = namespace;
        this.origin = origin;
        this.event = event;
        this.request = request;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getOrigin() {
        return origin;
    }

    public String getEvent() {
        return event;
    }

    public HttpServletRequest getRequest() {
        return request;
    }

    /**
     * The request itself is not part of the text.
     */
    public String toString() {
        return "WebflowRequestContext[namespace = " + namespace + ", origin = " + origin + ", event = " + event + "]";
    }
}
