/*
 * Contract for one vault entry, identified by name, EntryType and ResourceKey. The credential and
 * description setters may fail with CredentialVaultException, while attribute changes declare no
 * checked exception.
 */
package com.bea.p13n.security.management.credentials;

import java.util.Map;

/**
 * A named entry of the credential vault: its credential, description and string attributes.
 */
public interface CredentialEntry {

    /** The kinds of entries: kept for the system (shared) or for one user. */
    enum EntryType {
        SYSTEM_TYPE,
        USER_TYPE
    }

    String getName();

    EntryType getType();

    ResourceKey getResourceKey();

    String getDescription();

    void setDescription(String description) throws CredentialVaultException;

    /** The credential, e.g. a {@link UserPasswordCredential}, or null. */
    Object getCredential();

    void setCredential(Object credential) throws CredentialVaultException;

    /** A copy of the attributes. */
    Map<String, String> getAttributes();

    /**
     * Changes the entry's own attributes, not the copy that an earlier getAttributes call
     * returned.
     */
    void setAttribute(String name, String value);

    void removeAttribute(String name);
}
