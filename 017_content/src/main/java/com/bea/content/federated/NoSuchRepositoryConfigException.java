/*
 * Signals that a repository name matches no configuration, letting callers tell an unknown name
 * from other RepositoryException failures by type. The four constructors pass message and cause
 * straight to RepositoryException.
 */
package com.bea.content.federated;

import com.bea.content.RepositoryException;

/**
 * Thrown when no repository of the given name is configured.
 */
public class NoSuchRepositoryConfigException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoSuchRepositoryConfigException() {
        super();
    }

    public NoSuchRepositoryConfigException(String message) {
        super(message);
    }

    public NoSuchRepositoryConfigException(Throwable cause) {
        super(cause);
    }

    public NoSuchRepositoryConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
