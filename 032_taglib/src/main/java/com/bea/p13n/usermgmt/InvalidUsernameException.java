/*
 * Checked exception declared by UserManager.createUser and removeUser when a user name is refused.
 * Its constructors only forward to Exception.
 */
package com.bea.p13n.usermgmt;

/**
 * Thrown when a user name is rejected (empty, or no such user).
 */
public class InvalidUsernameException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidUsernameException() {
        super();
    }

    public InvalidUsernameException(String message) {
        super(message);
    }

    public InvalidUsernameException(String message, Throwable cause) {
        super(message, cause);
    }
}
