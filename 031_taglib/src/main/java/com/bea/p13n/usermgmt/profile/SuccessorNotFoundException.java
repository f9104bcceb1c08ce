/*
 * Checked exception for an existing profile whose successor is missing; callers catching
 * ProfileNotFoundException receive it too.
 */
package com.bea.p13n.usermgmt.profile;

/**
 * Thrown when the primary profile exists but its successor (the group profile it falls back
 * to) does not.
 */
public class SuccessorNotFoundException extends ProfileNotFoundException {

    private static final long serialVersionUID = 1L;

    public SuccessorNotFoundException(String message) {
        super(message);
    }
}
