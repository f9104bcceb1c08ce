/*
 * Checked repository exception for an object class that nodes still use. It only forwards message
 * and cause to RepositoryException and holds no state of its own.
 */
package com.bea.content;

/**
 * Thrown when an object class cannot be changed or removed because nodes use it.
 */
public class ObjectClassInUseException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public ObjectClassInUseException() {
        super();
    }

    public ObjectClassInUseException(String message) {
        super(message);
    }

    public ObjectClassInUseException(Throwable cause) {
        super(cause);
    }

    public ObjectClassInUseException(String message, Throwable cause) {
        super(message, cause);
    }
}
