/*
 * A CredentialVaultException subtype, so callers can catch it alone or together with all vault
 * failures.
 */
package com.bea.p13n.security.management.credentials;

/**
 * The vault already holds a credential entry of that name, type and resource.
 */
public class AlreadyExistsException extends CredentialVaultException {

    private static final long serialVersionUID = 1L;

    public AlreadyExistsException(String message) {
        super(message);
    }
}
