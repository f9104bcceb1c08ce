/*
 * Unchecked exception with the usual four constructors. Unlike the policy exceptions here, it
 * extends RuntimeException directly, so a handler for EntitlementsException does not catch it.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when an entitlement refers to something that does not exist. Unchecked: first-commit
 * code both catches it around the policy calls (017) and leaves it unhandled (011).
 */
public class EntitlementRefException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EntitlementRefException() {
        super();
    }

    public EntitlementRefException(String message) {
        super(message);
    }

    public EntitlementRefException(String message, Throwable cause) {
        super(message, cause);
    }

    public EntitlementRefException(Throwable cause) {
        super(cause);
    }
}
