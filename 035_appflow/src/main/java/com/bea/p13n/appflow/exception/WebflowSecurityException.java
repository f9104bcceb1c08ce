/*
 * A checked exception that WebflowExecutor throws around a SecurityException raised by a
 * processor, so that the flow stops instead of following any transition.
 */
package com.bea.p13n.appflow.exception;

/**
 * Thrown when a webflow step is refused by the security of the server (an
 * input processor failed with a {@link SecurityException}).
 */
public class WebflowSecurityException extends Exception {

    private static final long serialVersionUID = 1L;

    public WebflowSecurityException(String message) {
        super(message);
    }

    public WebflowSecurityException(String message, Throwable cause) {
        super(message, cause);
    }
}
