/*
 * Unchecked exception for failures of the profile service itself, so it can be thrown without
 * appearing in any throws clause.
 */
package com.bea.p13n.usermgmt.profile;

/**
 * A failure of the profile service itself (a manager that cannot be looked up or created, a
 * store that cannot be read).
 */
public class ProfileSystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ProfileSystemException(String message) {
        super(message);
    }

    public ProfileSystemException(String message, Throwable cause) {
        super(message, cause);
    }
}
