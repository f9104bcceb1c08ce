package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.ApplicationException;

/**
 * Thrown when an entitlement refers to something that does not exist.
 */
public class EntitlementRefException extends ApplicationException {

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
