/*
 * Extends SystemException rather than EntitlementsException, so handlers for the entitlement
 * exceptions in this package do not catch it.
 */
package com.bea.p13n.entitlements.common;

import com.bea.p13n.exceptions.SystemException;

/**
 * Thrown when the caller may not manage the policy.
 */
public class PolicyMgmtAccessException extends SystemException {

    private static final long serialVersionUID = 1L;

    public PolicyMgmtAccessException() {
        super();
    }

    public PolicyMgmtAccessException(String message) {
        super(message);
    }

    public PolicyMgmtAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyMgmtAccessException(Throwable cause) {
        super(cause);
    }
}
