/*
 * Unchecked exception that carries a message and, optionally, the underlying cause, so callers
 * need not declare it.
 */
package com.bea.wlp.services;

/**
 * A portal service could not be found or made.
 */
public class ServicesException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ServicesException(String message) {
        super(message);
    }

    public ServicesException(String message, Throwable cause) {
        super(message, cause);
    }
}
