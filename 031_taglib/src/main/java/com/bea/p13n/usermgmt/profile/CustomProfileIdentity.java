package com.bea.p13n.usermgmt.profile;

/**
 * Identifies a custom profile: a profile kept under a name of its own (not a user or group of
 * the security realm), with an optional custom profile as its successor.
 */
public class CustomProfileIdentity extends ProfileIdentity {

    private static final long serialVersionUID = 1L;

    /**
     * Because ProfileIdentity.equals compares classes, this identity never equals a plain
     * ProfileIdentity that has the same two names.
     */
    public CustomProfileIdentity(String primaryName, String successorName) {
        super(primaryName, successorName);
    }

    /**
     * Returns the name of the custom profile.
     */
    public String getPrimaryName() {
        // The primary name is stored in the username slot, so getUsername() also returns it.
        return getUsername();
    }

    /**
     * Returns the name of the custom profile this one falls back to, or null.
     */
    public String getSuccessorName() {
        return getGroupname();
    }
}
