/*
 * Carries the outcome of running a webflow request back to its caller as an immutable value;
 * WebflowServlet forwards to url(), and origin names the node that the next request from that page
 * starts from.
 */
package com.bea.p13n.appflow.webflow;

import java.io.Serializable;

/**
 * The result of a webflow request: the presentation node the flow stopped at
 * (its name is the origin of the next request from that page), the URL to show,
 * and the exception of the last failed step, if any.
 */
public class WebflowResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String namespace;
    private final String origin;
    private final String url;
    /**
     * Null when no step failed, and toString then leaves it out; the response serializes as a
     * whole only if this exception does.
     */
    private final Exception exception;

    public WebflowResponse(String namespace, String origin, String url, Exception exception) {
        this.namespace = namespace;
        this.origin = origin;
        this.url = url;
        this.exception = exception;
    }

    /** @return the namespace of the flow */
    public String namespace() {
        return namespace;
    }

    /** @return the name of the presentation node reached */
    public String origin() {
        return origin;
    }

    /** @return the URL of the presentation node reached */
    public String url() {
        return url;
    }

    /** @return the exception of the last failed step, or null */
    public Exception exception() {
        return exception;
    }

    /**
     * Example: namespace "shop", origin "cart", url "/cart.jsp" and no exception print as
     * WebflowResponse[namespace = shop, origin = cart, url = /cart.jsp].
     */
    public String toString() {
        return "WebflowResponse[namespace = " + namespace + ", origin = " + origin + ", url = " + url
               + (exception == null ? "" : ", exception = " + exception) + "]";
    }
}
