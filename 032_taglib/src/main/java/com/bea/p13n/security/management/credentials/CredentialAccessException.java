/*
 * Subtype of CredentialVaultException; catching the parent also catches this access failure.
 */
package com.bea.p13n.security.management.credentials;

/**
 * A credential entry could not be read or written.
 */
public class CredentialAccessException extends CredentialVaultException {

    private static final long serialVersionUID = 1L;

    public CredentialAccessException(String message) {
        super(message);
    }
}
