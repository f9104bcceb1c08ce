/*
 * Unchecked exception that records which user was refused administration of which resource.
 */
package com.bea.portal.admin;

/**
 * Thrown when a user may not administer a portal resource.
 */
public class DelegatedAdminSecurityException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String username;
    private final String resource;

    public DelegatedAdminSecurityException(String username, String resource) {
        // The message is built from both values, and both are also kept for callers to read.
        super("User " + username + " may not administer " + resource);
        this.username = username;
        this.resource = resource;
    }

    public String getUsername() {
        return username;
    }

    public String getResource() {
        return resource;
    }
}
