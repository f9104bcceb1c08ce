/*
 * Holds a user name and password as an immutable pair. The char array is cloned on the way in and
 * on the way out, so neither the caller's array nor a returned array can change the stored
 * password.
 */
package com.bea.p13n.security.management.credentials;

import java.io.Serializable;

/**
 * A user name and password kept in the credential vault.
 */
public class UserPasswordCredential implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String username;
    private final char[] password;

    public UserPasswordCredential(String username, char[] password) {
        this.username = username;
        this.password = password == null ? null : password.clone();
    }

    public String getUsername() {
        return username;
    }

    public char[] getPassword() {
        return password == null ? null : password.clone();
    }
}
