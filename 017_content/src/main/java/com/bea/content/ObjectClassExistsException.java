/*
 * Checked repository exception for a duplicate object class name. It only passes message and cause
 * through to RepositoryException and carries no state of its own.
 */
package com.bea.content;

/**
 * Thrown when an object class of the same name already exists in the repository.
 */
public class ObjectClassExistsException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public ObjectClassExistsException() {
        super();
    }

    public ObjectClassExistsException(String message) {
        super(message);
    }

    public ObjectClassExistsException(Throwable cause) {
        super(cause);
    }

    public ObjectClassExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
