/*
 * Extends EntitlementsException directly, not PolicyException, so a handler that catches only
 * PolicyException lets it through.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a role or security policy cannot be created or stored.
 */
public class PolicyCreateException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public PolicyCreateException() {
        super();
    }

    public PolicyCreateException(String message) {
        super(message);
    }

    public PolicyCreateException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyCreateException(Throwable cause) {
        super(cause);
    }
}
