/*
 * Checked exception that carries only a message, so code that throws it for bad click-through
 * parameters must declare or catch it.
 */
package com.bea.p13n.tracking.clickthrough;

/**
 * Thrown when the parameters of a click-through request are missing or wrong.
 */
public class InvalidArgumentException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidArgumentException(String message) {
        super(message);
    }
}
