/*
 * Holds a user name and password pair for one repository connection; both fields are final and the
 * password array is never shared with callers.
 */
package com.bea.content.federated;

import java.io.Serializable;

/**
 * The user name and password a user connects to a repository with.
 */
public class RepositoryCredential implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String userName;
    private final char[] password;

    public RepositoryCredential(String userName, char[] password) {
        this.userName = userName;
        // Cloned on the way in and again on the way out, so neither the caller's array nor a
        // returned array can change the stored password; null stays null.
        this.password = password == null ? null : password.clone();
    }

    public String getUserName() {
        return userName;
    }

    public char[] getPassword() {
        return password == null ? null : password.clone();
    }

    @Override
    public String toString() {
        // Shows the user name only; the password is kept out of the text.
        return "RepositoryCredential[user=" + userName + "]";
    }
}
