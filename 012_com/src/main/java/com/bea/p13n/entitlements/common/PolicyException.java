/*
 * Unchecked parent of the Ldap, Rdbms, PolicyRef and PolicyRemove exceptions. Catching it covers
 * those, but not the other Policy exceptions, which extend other classes.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a role or security policy cannot be handled.
 */
public class PolicyException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public PolicyException() {
        super();
    }

    public PolicyException(String message) {
        super(message);
    }

    public PolicyException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyException(Throwable cause) {
        super(cause);
    }
}
