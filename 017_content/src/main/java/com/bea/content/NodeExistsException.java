/*
 * Checked repository exception for a name clash below a parent node; it only passes message and
 * cause through to RepositoryException and adds no state or behaviour of its own.
 */
package com.bea.content;

/**
 * Thrown when a node of the same name already exists below the parent.
 */
public class NodeExistsException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NodeExistsException() {
        super();
    }

    public NodeExistsException(String message) {
        super(message);
    }

    public NodeExistsException(Throwable cause) {
        super(cause);
    }

    public NodeExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
