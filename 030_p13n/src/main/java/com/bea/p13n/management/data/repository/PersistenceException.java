/*
 * Checked exception a persistence manager throws when its store fails; the four constructors pass
 * a message, a cause, both or neither straight to Exception.
 */
package com.bea.p13n.management.data.repository;

/**
 * Thrown when the persistent store of a data repository fails.
 */
public class PersistenceException extends Exception {

    private static final long serialVersionUID = 1L;

    public PersistenceException() {
        super();
    }

    public PersistenceException(String message) {
        super(message);
    }

    public PersistenceException(String message, Throwable cause) {
        super(message, cause);
    }

    public PersistenceException(Throwable cause) {
        super(cause);
    }
}
