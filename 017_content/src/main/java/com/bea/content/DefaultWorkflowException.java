/*
 * Signals an operation the default workflow of a repository does not allow; each constructor hands
 * its message and cause unchanged to RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when an operation is not allowed on the default workflow of a repository.
 */
public class DefaultWorkflowException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public DefaultWorkflowException() {
        super();
    }

    public DefaultWorkflowException(String message) {
        super(message);
    }

    public DefaultWorkflowException(Throwable cause) {
        super(cause);
    }

    public DefaultWorkflowException(String message, Throwable cause) {
        super(message, cause);
    }
}
