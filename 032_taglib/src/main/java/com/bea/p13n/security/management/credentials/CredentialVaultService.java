package com.bea.p13n.security.management.credentials;

import java.util.Iterator;

/**
 * The credential vault: named credential entries kept per resource. Found through
 * com.bea.wlp.services.Services.
 */
public interface CredentialVaultService {

    /**
     * Creates an empty entry.
     *
     * @throws AlreadyExistsException if the resource has an entry of that name and type
     */
    CredentialEntry createCredentialEntry(String name, CredentialEntry.EntryType type, String description,
        ResourceKey resourceKey) throws AlreadyExistsException, CredentialAccessException, CredentialVaultException;

    /**
     * The entry of that name and type of the resource.
     *
     * @throws CredentialVaultException if there is none
     */
    CredentialEntry fetchCredentialEntry(String name, CredentialEntry.EntryType type, ResourceKey resourceKey)
        throws CredentialVaultException;

    /**
     * Removes the entry of that name and type of the resource, if there is one.
     */
    void removeCredentialEntry(String name, CredentialEntry.EntryType type, ResourceKey resourceKey);

    /**
     * The entries of the resource, or of the whole scope when the key has no resource id.
     */
    Iterator<? extends CredentialEntry> listAccessibleCredentialEntries(ResourceKey resourceKey);
}
