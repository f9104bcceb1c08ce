/*
 * Signals that no workflow exists with the id or name asked for; constructors forward message and
 * cause to RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when no workflow exists with the given id or name.
 */
public class NoSuchWorkflowException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoSuchWorkflowException() {
        super();
    }

    public NoSuchWorkflowException(String message) {
        super(message);
    }

    public NoSuchWorkflowException(Throwable cause) {
        super(cause);
    }

    public NoSuchWorkflowException(String message, Throwable cause) {
        super(message, cause);
    }
}
