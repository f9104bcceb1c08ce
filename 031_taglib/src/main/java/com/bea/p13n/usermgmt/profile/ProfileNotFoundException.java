/*
 * Checked exception for a missing profile; SuccessorNotFoundException extends it, so catching this
 * type covers both cases.
 */
package com.bea.p13n.usermgmt.profile;

/**
 * Thrown when the profile asked for does not exist.
 */
public class ProfileNotFoundException extends Exception {

    private static final long serialVersionUID = 1L;

    public ProfileNotFoundException(String message) {
        super(message);
    }

    public ProfileNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
