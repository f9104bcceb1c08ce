/*
 * Defines a checked RepositoryException that signals a duplicate workflow name. Handlers of
 * RepositoryException also receive it, and its constructors only forward to the superclass.
 */
package com.bea.content;

/**
 * Thrown when a workflow of the same name already exists in the repository.
 */
public class WorkflowExistsException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public WorkflowExistsException() {
        super();
    }

    public WorkflowExistsException(String message) {
        super(message);
    }

    public WorkflowExistsException(Throwable cause) {
        super(cause);
    }

    public WorkflowExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
