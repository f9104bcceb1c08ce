/*
 * A checked exception that Webflow and WebflowExecutor raise for any gap in a flow definition. It
 * often wraps the cause, such as a class that failed to load or a file that could not be read.
 */
package com.bea.p13n.appflow.exception;

/**
 * Thrown when a webflow definition is missing or incomplete: an unknown
 * namespace or node, no transition for an event, a processor class that
 * cannot be made, a presentation node without a URL.
 */
public class ConfigurationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigurationException(String message) {
        super(message);
    }

    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
