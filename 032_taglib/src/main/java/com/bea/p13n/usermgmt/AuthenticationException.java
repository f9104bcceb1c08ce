/*
 * Checked exception declared by UserManager.authenticate for a failed name and password. Its three
 * constructors only forward to Exception.
 */
package com.bea.p13n.usermgmt;

/**
 * Thrown when a user name and password do not authenticate.
 */
public class AuthenticationException extends Exception {

    private static final long serialVersionUID = 1L;

    public AuthenticationException() {
        super();
    }

    public AuthenticationException(String message) {
        super(message);
    }

    public AuthenticationException(String message, Throwable cause) {
        super(message, cause);
    }
}
