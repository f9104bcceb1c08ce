/*
 * Subclass of EntitlementsException with the same four constructors, so it is unchecked and a
 * handler for EntitlementsException also catches it.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when an entitlement operation is given invalid arguments.
 */
public class InvalidArgsException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public InvalidArgsException() {
        super();
    }

    public InvalidArgsException(String message) {
        super(message);
    }

    public InvalidArgsException(String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidArgsException(Throwable cause) {
        super(cause);
    }
}
