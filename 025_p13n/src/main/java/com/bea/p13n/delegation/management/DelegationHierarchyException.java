/*
 * Signals that the delegation role hierarchy could not be read, as an EntitlementsException. The
 * constructors add nothing and only pass a message and/or a cause to the superclass.
 */
package com.bea.p13n.delegation.management;

import com.bea.p13n.entitlements.common.EntitlementsException;

/**
 * Thrown when the hierarchy of delegated administration roles cannot be read.
 */
public class DelegationHierarchyException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public DelegationHierarchyException() {
        super();
    }

    public DelegationHierarchyException(String message) {
        super(message);
    }

    public DelegationHierarchyException(String message, Throwable cause) {
        super(message, cause);
    }

    public DelegationHierarchyException(Throwable cause) {
        super(cause);
    }
}
