/*
 * Direct subclass of EntitlementsException, so it is unchecked and lies outside what a
 * PolicyException handler catches.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a policy asked for does not exist.
 */
public class PolicyNotFoundException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public PolicyNotFoundException() {
        super();
    }

    public PolicyNotFoundException(String message) {
        super(message);
    }

    public PolicyNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyNotFoundException(Throwable cause) {
        super(cause);
    }
}
