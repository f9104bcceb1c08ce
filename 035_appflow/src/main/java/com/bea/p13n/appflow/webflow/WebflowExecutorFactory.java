/*
 * Keeps one WebflowExecutor per web application name in a static map, creating it on the first
 * request for that name and returning the same instance on every later call.
 */
package com.bea.p13n.appflow.webflow;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each web application its {@link WebflowExecutor}.
 */
public class WebflowExecutorFactory {

    private static final Map executors = new HashMap();

    private WebflowExecutorFactory() {
    }

    /**
     * @param webAppName the name of the web application
     * @return the executor of the web application, made on first use
     */
    public static synchronized WebflowExecutor getWebflowExecutor(String webAppName) {
        WebflowExecutor executor = (WebflowExecutor) executors.get(webAppName);
        // Because the whole method is synchronized, two first calls for one name cannot each
        // create an executor.
        if (executor == null) {
            executor = new WebflowExecutor(webAppName);
            executors.put(webAppName, executor);
        }
        return executor;
    }
}
