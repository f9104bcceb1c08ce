/*
 * Unchecked, so it can escape methods such as SessionHelper.getProfile and postCreateUser, which
 * wrap a RemoteException in it and keep the original cause.
 */
package com.bea.p13n.usermgmt;

/**
 * A failure of user or group management that callers are not expected to handle (for example a user or group that cannot be found).
 */
public class UserManagementException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UserManagementException() {
        super();
    }

    public UserManagementException(String message) {
        super(message);
    }

    public UserManagementException(String message, Throwable cause) {
        super(message, cause);
    }
}
