/*
 * Signals that a delegated-administration security policy could not be created, read or removed,
 * as an EntitlementsException. The constructors only pass a message and/or a cause upward; callers
 * look at the cause to learn the reason.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.entitlements.common.EntitlementsException;

/**
 * Thrown when a policy of delegated administration cannot be created or removed; the cause tells why (e.g. a PolicyExistsException).
 */
public class DelegationPolicyManagementException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public DelegationPolicyManagementException() {
        super();
    }

    public DelegationPolicyManagementException(String message) {
        super(message);
    }

    public DelegationPolicyManagementException(String message, Throwable cause) {
        super(message, cause);
    }

    public DelegationPolicyManagementException(Throwable cause) {
        super(cause);
    }
}
