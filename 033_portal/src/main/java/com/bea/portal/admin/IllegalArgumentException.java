/*
 * Portal subclass of java.lang.IllegalArgumentException. Because the simple name is the same, each
 * file has to choose which one it imports.
 */
package com.bea.portal.admin;

/**
 * Thrown when a portal resource is asked for with an argument it cannot use,
 * such as the name of a page the portal does not have.
 */
public class IllegalArgumentException extends java.lang.IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public IllegalArgumentException(String message) {
        super(message);
    }
}
