package com.bea.content;

/**
 * Thrown when a repository does not support the requested operation.
 */
public class UnsupportedRepositoryOperationException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public UnsupportedRepositoryOperationException() {
        super();
    }

    public UnsupportedRepositoryOperationException(String message) {
        super(message);
    }

    public UnsupportedRepositoryOperationException(Throwable cause) {
        super(cause);
    }

    public UnsupportedRepositoryOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
