/*
 * Signals that no property exists with the id or name asked for; constructors hand message and
 * cause to RepositoryException.
 */
package com.bea.content;

/**
 * Thrown when no property exists with the given id or name.
 */
public class NoSuchPropertyException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public NoSuchPropertyException() {
        super();
    }

    public NoSuchPropertyException(String message) {
        super(message);
    }

    public NoSuchPropertyException(Throwable cause) {
        super(cause);
    }

    public NoSuchPropertyException(String message, Throwable cause) {
        super(message, cause);
    }
}
