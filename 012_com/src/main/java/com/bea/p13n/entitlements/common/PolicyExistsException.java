/*
 * Extends EntitlementsException directly, so it is unchecked and a handler for PolicyException
 * does not catch it.
 */
package com.bea.p13n.entitlements.common;

/**
 * Thrown when a policy to be created exists already.
 */
public class PolicyExistsException extends EntitlementsException {

    private static final long serialVersionUID = 1L;

    public PolicyExistsException() {
        super();
    }

    public PolicyExistsException(String message) {
        super(message);
    }

    public PolicyExistsException(String message, Throwable cause) {
        super(message, cause);
    }

    public PolicyExistsException(Throwable cause) {
        super(cause);
    }
}
