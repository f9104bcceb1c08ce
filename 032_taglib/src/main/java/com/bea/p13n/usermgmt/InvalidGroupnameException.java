/*
 * Checked exception declared by GroupManager.createGroup and removeGroup when a group name is
 * refused. Its constructors only forward to Exception.
 */
package com.bea.p13n.usermgmt;

/**
 * Thrown when a group name is rejected (empty, or no such group).
 */
public class InvalidGroupnameException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidGroupnameException() {
        super();
    }

    public InvalidGroupnameException(String message) {
        super(message);
    }

    public InvalidGroupnameException(String message, Throwable cause) {
        super(message, cause);
    }
}
