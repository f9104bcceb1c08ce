/*
 * Checked exception declared by both UserManager.createUser variants for a taken user name. Its
 * constructors just forward to Exception.
 */
package com.bea.p13n.usermgmt;

/**
 * Thrown when a user is created under a name that is already taken.
 */
public class UserAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    public UserAlreadyExistsException() {
        super();
    }

    public UserAlreadyExistsException(String message) {
        super(message);
    }

    public UserAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
