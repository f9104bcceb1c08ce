/*
 * Unchecked root of the entitlement exceptions, so methods may throw it and its subclasses without
 * declaring them; each constructor passes straight through to RuntimeException.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when an entitlement (role or access) question cannot be answered or
 * an entitlement cannot be read or stored.
 */
public class EntitlementsException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public EntitlementsException() {
        super();
    }

    public EntitlementsException(String message) {
        super(message);
    }

    public EntitlementsException(String message, Throwable cause) {
        super(message, cause);
    }

    public EntitlementsException(Throwable cause) {
        super(cause);
    }
}
