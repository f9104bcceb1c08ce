/*
 * An unchecked exception for an argument that an appflow helper cannot use. Being a
 * RuntimeException, it needs no throws clause and passes up through callers that do not catch it.
 */
package com.bea.p13n.appflow.exception;

/**
 * Thrown (unchecked) when an appflow helper is given an argument it cannot
 * use, such as a request without the appflow objects it expects.
 */
public class InvalidArgumentException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public InvalidArgumentException(String message) {
        super(message);
    }

    public InvalidArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
