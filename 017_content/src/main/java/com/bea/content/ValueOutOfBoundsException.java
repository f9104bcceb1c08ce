/*
 * Defines a checked RepositoryException for values outside the range their property definition
 * allows. The constructors only forward message and cause to the superclass.
 */
package com.bea.content;

/**
 * Thrown when a value lies outside the range its property definition allows.
 */
public class ValueOutOfBoundsException extends RepositoryException {

    private static final long serialVersionUID = 1L;

    public ValueOutOfBoundsException() {
        super();
    }

    public ValueOutOfBoundsException(String message) {
        super(message);
    }

    public ValueOutOfBoundsException(Throwable cause) {
        super(cause);
    }

    public ValueOutOfBoundsException(String message, Throwable cause) {
        super(message, cause);
    }
}
