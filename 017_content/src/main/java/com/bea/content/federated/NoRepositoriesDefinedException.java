/*
 * Signals that the content manager was called while no repository is configured, so callers can
 * tell this case from other RepositoryException failures by its type. The four constructors pass
 * message and cause straight to RepositoryException.
 */
package com.bea.content.federated;

import com.bea.content.RepositoryException;

/**
 * Thrown when the content manager is used while no repository is configured.
 */
public class NoRepositoriesDefinedException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoRepositoriesDefinedException() {
        super();
    }

    public NoRepositoriesDefinedException(String message) {
        super(message);
    }

    public NoRepositoriesDefinedException(Throwable cause) {
        super(cause);
    }

    public NoRepositoriesDefinedException(String message, Throwable cause) {
        super(message, cause);
    }
}
