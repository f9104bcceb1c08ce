/*
 * Checked exception declared by GroupManager.createGroup for a taken group name. Its constructors
 * just pass message and cause to Exception.
 */
package com.bea.p13n.usermgmt;

/**
 * Thrown when a group is created under a name that is already taken.
 */
public class GroupAlreadyExistsException extends Exception {

    private static final long serialVersionUID = 1L;

    public GroupAlreadyExistsException() {
        super();
    }

    public GroupAlreadyExistsException(String message) {
        super(message);
    }

    public GroupAlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
