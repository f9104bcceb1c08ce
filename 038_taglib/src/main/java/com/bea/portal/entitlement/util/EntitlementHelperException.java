/*
 * A checked exception that carries a message and the underlying cause, so callers must handle
 * failed entitlement checks.
 */
package com.bea.portal.entitlement.util;

/**
 * Thrown when an entitlement of a portal resource cannot be checked.
 */
public class EntitlementHelperException extends Exception {

    private static final long serialVersionUID = 1L;

    public EntitlementHelperException(String message, Throwable cause) {
        super(message, cause);
    }
}
