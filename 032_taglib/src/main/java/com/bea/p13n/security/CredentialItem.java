/*
 * Holds a credential's name and value until dispose() clears the value; the name survives
 * disposal.
 */
package com.bea.p13n.security;

/**
 * One credential value (for example a password) handed out by {@link Credentials}; dispose()
 * drops the value once the caller has used it.
 */
public class CredentialItem {

    private final String name;
    /**
     * Not final, so that dispose() can drop the value.
     */
    private Object attribute;

    public CredentialItem(String name, Object attribute) {
        this.name = name;
        this.attribute = attribute;
    }

    /** Returns the name of the credential (the remote user it belongs to). */
    public String getName() {
        return name;
    }

    /** Returns the credential value, or null after dispose(). */
    public Object getAttribute() {
        return attribute;
    }

    public void dispose() {
        // After this, getAttribute() returns null; the name is kept.
        attribute = null;
    }
}
