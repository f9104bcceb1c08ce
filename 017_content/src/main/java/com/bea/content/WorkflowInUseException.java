/*
 * Defines a checked RepositoryException for a workflow whose removal is refused because it is in
 * use. Its constructors only forward message and cause.
 */
package com.bea.content;

/**
 * Thrown when a workflow cannot be removed because nodes or types use it.
 */
public class WorkflowInUseException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public WorkflowInUseException() {
        super();
    }

    public WorkflowInUseException(String message) {
        super(message);
    }

    public WorkflowInUseException(Throwable cause) {
        super(cause);
    }

    public WorkflowInUseException(String message, Throwable cause) {
        super(message, cause);
    }
}
