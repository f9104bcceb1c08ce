/*
 * Signals rejected credentials as a RepositoryException subtype, so callers can catch it alone or
 * together with other repository failures. The constructors only pass the message and cause on.
 */
package com.bea.content;

/**
 * Thrown when the caller's credentials are not accepted by a repository.
 */
public class AuthenticationException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public AuthenticationException() {
        super();
    }

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(Throwable cause) {
        super(cause);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
