/*
 * Signals that a delegation role could not be read, created, changed or removed, as an
 * EntitlementsException. The constructors only forward a message and/or a cause, and the cause
 * carries the specific reason.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.entitlements.common.EntitlementsException;

/**
 * Thrown when a role of delegated administration cannot be read, created, changed or removed; the cause tells why.
 */
public class DelegationRoleManagementException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public DelegationRoleManagementException() {
        super();
    }

    public DelegationRoleManagementException(String message) {
        super(message);
    }

    public DelegationRoleManagementException(String message, Throwable cause) {
        super(message, cause);
    }

    public DelegationRoleManagementException(Throwable cause) {
        super(cause);
    }
}
