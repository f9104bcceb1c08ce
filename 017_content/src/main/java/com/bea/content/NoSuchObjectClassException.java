/*
 * Signals that no object class (content type) exists with the id or name given; constructors pass
 * message and cause on unchanged.
 */
package com.bea.content;

/**
 * Thrown when no object class (content type) exists with the given id or name.
 */
public class NoSuchObjectClassException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoSuchObjectClassException() {
        super();
    }

    public NoSuchObjectClassException(String message) {
        super(message);
    }

    public NoSuchObjectClassException(Throwable cause) {
        super(cause);
    }

    public NoSuchObjectClassException(String message, Throwable cause) {
        super(message, cause);
    }
}
