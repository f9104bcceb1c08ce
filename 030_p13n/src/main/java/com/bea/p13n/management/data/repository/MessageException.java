/*
 * A checked exception for a wrong data repository message. Its four constructors pass their
 * message and cause to Exception unchanged.
 */
package com.bea.p13n.management.data.repository;

/**
 * Thrown when a message of a data repository is wrong.
 */
public class MessageException extends Exception {

    private static final long serialVersionUID = 1L;

    public MessageException() {
        super();
    }

    public MessageException(String message) {
        super(message);
    }

    public MessageException(String message, Throwable cause) {
        super(message, cause);
    }

    public MessageException(Throwable cause) {
        super(cause);
    }
}
