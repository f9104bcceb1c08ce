/*
 * Static lookup of the request being served on the calling thread; it stores nothing and only
 * delegates to the server's ServerStartListener.
 */
package com.bea.p13n.servlets;

import javax.servlet.http.HttpServletRequest;

import weblogic.servlet.internal.ServerStartListener;

/**
 * Gives code that is not handed the request (EL functions, helpers) the request being served on
 * this thread.
 */
public class RequestManager {

    private RequestManager() {
    }

    /**
     * The request the current thread is serving, or null outside a request.
     */
    public static HttpServletRequest get() {
        return ServerStartListener.getCurrentRequest();
    }
}
