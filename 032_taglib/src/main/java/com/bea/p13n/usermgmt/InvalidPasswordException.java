/*
 * Checked exception declared by UserManager.createUser and setPassword. Its constructors pass
 * message and cause to Exception.
 */
package com.bea.p13n.usermgmt;

/**
 * Thrown when a password is rejected.
 */
public class InvalidPasswordException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidPasswordException() {
        super();
    }

    public InvalidPasswordException(String message) {
        super(message);
    }

    public InvalidPasswordException(String message, Throwable cause) {
        super(message, cause);
    }
}
