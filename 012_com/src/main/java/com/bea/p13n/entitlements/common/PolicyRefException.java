/*
 * Subclass of PolicyException with the usual four constructors, so handlers for PolicyException or
 * EntitlementsException catch it too.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a policy refers to something that does not exist, or is referred to and cannot go.
 */
public class PolicyRefException extends PolicyException {

    private static final long serialVersionUID = 1L;

    public PolicyRefException() {
        super();
    }

    public PolicyRefException(String message) {
        super(message);
    }

    public PolicyRefException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyRefException(Throwable cause) {
        super(cause);
    }
}
