/*
 * Reports a lookup of a delegated administration role that the hierarchy lacks; it has no state of
 * its own, and every constructor hands its message and cause to the parent.
 */
package com.bea.p13n.delegation.management;

/**
 * Thrown when a role is not in the hierarchy of delegated administration roles.
 */
public class NodeNotFoundException extends DelegationRoleManagementException {

    private static final long serialVersionUID = 1L;

    public NodeNotFoundException() {
        super();
    }

    public NodeNotFoundException(String message) {
        super(message);
    }

    public NodeNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeNotFoundException(Throwable cause) {
        super(cause);
    }
}
