/*
 * Signals a refused move in the delegated administration role hierarchy; it adds no state of its
 * own, and each constructor only passes its message and cause to the parent.
 */
package com.bea.p13n.delegation.management;

/**
 * Thrown when a role would be moved below itself or one of its delegatees, or the root would be moved.
 */
public class NodeMoveNotAllowedException extends DelegationRoleManagementException {

    private static final long serialVersionUID = 1L;

    public NodeMoveNotAllowedException() {
        super();
    }

    public NodeMoveNotAllowedException(String message) {
        super(message);
    }

    public NodeMoveNotAllowedException(String message, Throwable cause) {
        super(message, cause);
    }

    public NodeMoveNotAllowedException(Throwable cause) {
        super(cause);
    }
}
