/*
 * Signals a duplicate role name in the delegated administration hierarchy; the class carries no
 * state of its own, and its constructors forward message and cause unchanged to the parent
 * exception.
 */
package com.bea.p13n.delegation.management;

/**
 * Thrown when a role would get the name of a role the hierarchy has already.
 */
public class NodeNameNotUniqueException extends DelegationRoleManagementException {

    private static final long serialVersionUID = 1L;

    public NodeNameNotUniqueException() {
        super();
    }

    public NodeNameNotUniqueException(String message) {
        super(message);
    }

    public NodeNameNotUniqueException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeNameNotUniqueException(Throwable cause) {
        super(cause);
    }
}
