/*
 * Signals a denied operation as a RepositoryException subtype, kept apart from authentication
 * failures so callers can tell bad credentials from missing permission.
 */
package com.bea.content;

/**
 * Thrown when the caller is not allowed to perform the requested operation.
 */
public class AuthorizationException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public AuthorizationException() {
        super();
    }

    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(Throwable cause) {
        super(cause);
    }

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
