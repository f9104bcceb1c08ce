/*
 * Unchecked exception, wrapping its cause, for failures of the store beneath a portal resource.
 */
package com.bea.portal.admin;

/**
 * Thrown when a portal resource cannot be read or kept because of a failure of
 * the system beneath it (its store).
 */
public class AdminResourceSystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AdminResourceSystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
