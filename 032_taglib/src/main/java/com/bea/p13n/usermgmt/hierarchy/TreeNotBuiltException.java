/*
 * Checked exception for when a provider's group tree cannot be built, wrapping the underlying
 * cause.
 */
package com.bea.p13n.usermgmt.hierarchy;

/**
 * Thrown when the group tree of an authentication provider cannot be built.
 */
public class TreeNotBuiltException extends Exception {

    private static final long serialVersionUID = 1L;

    public TreeNotBuiltException(String message) {
        super(message);
    }

    public TreeNotBuiltException(String message, Throwable cause) {
        super(message, cause);
    }
}
