/*
 * Checked base of the vault's exceptions: AlreadyExistsException and CredentialAccessException
 * extend it and carry only a message.
 */
package com.bea.p13n.security.management.credentials;

/**
 * A credential vault operation failed.
 */
public class CredentialVaultException extends Exception {

    private static final long serialVersionUID = 1L;

    public CredentialVaultException(String message) {
        super(message);
    }
}
