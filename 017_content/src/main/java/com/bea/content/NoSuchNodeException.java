/*
 * Signals that no node exists with the id or path asked for; constructors forward message and
 * cause to RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when no node exists with the given id or path.
 */
public class NoSuchNodeException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoSuchNodeException() {
        super();
    }

    public NoSuchNodeException(String message) {
        super(message);
    }

    public NoSuchNodeException(Throwable cause) {
        super(cause);
    }

    public NoSuchNodeException(String message, Throwable cause) {
        super(message, cause);
    }
}
