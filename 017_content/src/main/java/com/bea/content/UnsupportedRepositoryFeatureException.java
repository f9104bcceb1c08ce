/*
 * Defines a checked exception for unsupported repository features. As a RepositoryException it
 * reaches any handler of that base type, and each constructor only hands its arguments to the
 * matching super constructor.
 */
package com.bea.content;

/**
 * Thrown when a repository does not support a feature the caller asked for.
 */
public class UnsupportedRepositoryFeatureException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public UnsupportedRepositoryFeatureException() {
        super();
    }

    public UnsupportedRepositoryFeatureException(String message) {
        super(message);
    }

    public UnsupportedRepositoryFeatureException(Throwable cause) {
        super(cause);
    }

    public UnsupportedRepositoryFeatureException(String message, Throwable cause) {
        super(message, cause);
    }
}
