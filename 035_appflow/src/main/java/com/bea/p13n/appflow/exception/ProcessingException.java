/*
 * The checked failure of an input processor. WebflowExecutor catches it and picks the next node by
 * its class. It then hands the exception to the page reached, inside the WebflowResponse and as a
 * request attribute.
 */
package com.bea.p13n.appflow.exception;

/**
 * Thrown by a webflow input processor that cannot do its work. The webflow
 * follows the processor node's transition for the exception (see
 * {@link com.bea.p13n.appflow.webflow.WebflowExecutor}); the exception then
 * travels with the {@link com.bea.p13n.appflow.webflow.WebflowResponse}.
 */
public class ProcessingException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProcessingException(String message) {
        super(message);
    }

    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
