/*
 * Subclass of PolicyException, so a handler for PolicyException or EntitlementsException catches
 * it as well.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a policy cannot be removed.
 */
public class PolicyRemoveException extends PolicyException {

    private static final long serialVersionUID = 1L;

    public PolicyRemoveException() {
        super();
    }

    public PolicyRemoveException(String message) {
        super(message);
    }

    public PolicyRemoveException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyRemoveException(Throwable cause) {
        super(cause);
    }
}
