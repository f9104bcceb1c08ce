/*
 * Distinguishes a duplicate repository name from other repository failures; handlers that catch
 * RepositoryException also catch it, and each constructor hands its message and cause unchanged to
 * the superclass.
 */
package com.bea.content.federated;

import com.bea.content.RepositoryException;

/**
 * Thrown when a repository of the same name is already configured.
 */
public class RepositoryConfigExistsException extends RepositoryException {

    /**
     * Fixed serialization id, so serialized instances stay readable while the class shape is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    public RepositoryConfigExistsException() {
        super();
    }

    public RepositoryConfigExistsException(String message) {
        super(message);
    }

    public RepositoryConfigExistsException(Throwable cause) {
        super(cause);
    }

    public RepositoryConfigExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
