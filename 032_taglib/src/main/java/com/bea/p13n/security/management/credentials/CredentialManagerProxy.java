/*
 * Keeps credentials in two static maps shared by every instance and keyed first by the provider's
 * display name, so proxies built from descriptions with the same name see the same data. PASSWORDS
 * maps resource to remote user to password, and MAPPINGS maps resource to local user to remote
 * user; each is guarded by its own monitor. A local user's password takes two calls:
 * getRemoteUserName, then getPassword. The subject passed to the constructor is not kept.
 */
package com.bea.p13n.security.management.credentials;

import com.bea.p13n.entitlements.resource.P13nResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weblogic.management.utils.NotFoundException;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Manages the user name and password credentials of a credential mapping provider: per
 * resource, the password of each remote user and the remote user each local user is mapped to.
 * A provider keeps its credentials in memory for the life of the server.
 */
public class CredentialManagerProxy implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    /** Per provider name: resource -> remote user -> password. */
    private static final Map<String, Map<String, Map<String, String>>> PASSWORDS =
        new HashMap<String, Map<String, Map<String, String>>>();

    /** Per provider name: resource -> local user -> remote user. */
    private static final Map<String, Map<String, Map<String, String>>> MAPPINGS =
        new HashMap<String, Map<String, Map<String, String>>>();

    private final CredentialProviderDescription description;

    public CredentialManagerProxy(CredentialProviderDescription description, AuthenticatedSubject kernel) {
        // Must not be null, because every lookup reads its display name.
        this.description = description;
    }

    public CredentialProviderDescription getDescription() {
        return description;
    }

    /**
     * Returns the local users mapped to a remote user of the resource.
     */
    public List<String> listResourceMappings(P13nResource resource) {
        synchronized (MAPPINGS) {
            // The P13nResource key is resource.toString(), so the String methods below must be
            // given the same text to reach the same entries. A read never stores a table, so an
            // unknown resource gives an empty list. The keys are copied so the caller can use them
            // after the lock is released.
            return new ArrayList<String>(table(MAPPINGS, resource.toString(), false).keySet());
        }
    }

    /**
     * Returns the remote user the local user is mapped to for the resource.
     */
    public String getRemoteUserName(String resource, String localUser) throws NotFoundException {
        synchronized (MAPPINGS) {
            // A missing resource and a missing user both end here as null, so both throw
            // NotFoundException.
            String remote = table(MAPPINGS, resource, false).get(localUser);
            if (remote == null) {
                throw new NotFoundException("No credential mapping of " + localUser + " for " + resource);
            }
            return remote;
        }
    }

    /**
     * Returns the password of the remote user for the resource.
     */
    public String getPassword(String resource, String remoteUser) throws NotFoundException {
        synchronized (PASSWORDS) {
            String password = table(PASSWORDS, resource, false).get(remoteUser);
            if (password == null) {
                throw new NotFoundException("No credential of " + remoteUser + " for " + resource);
            }
            return password;
        }
    }

    /**
     * Sets the password credential of the remote user for the resource.
     */
    public void setUserPasswordCredential(String resource, String remoteUser, String password) {
        synchronized (PASSWORDS) {
            table(PASSWORDS, resource, true).put(remoteUser, password);
        }
    }

    /**
     * Maps the local user to the remote user for the resource; the remote user must have a
     * credential for the resource.
     */
    public void setUserPasswordCredentialMapping(String resource, String localUser, String remoteUser)
        throws NotFoundException
    {
        // Called only for its exception: an unknown remote user throws NotFoundException before
        // MAPPINGS is touched.
        getPassword(resource, remoteUser);
        synchronized (MAPPINGS) {
            table(MAPPINGS, resource, true).put(localUser, remoteUser);
        }
    }

    public void removeUserPasswordCredential(String resource, String remoteUser) {
        synchronized (PASSWORDS) {
            // create is true here, so removing from an unknown resource leaves an empty table
            // stored behind.
            table(PASSWORDS, resource, true).remove(remoteUser);
        }
    }

    public void removeUserPasswordCredentialMapping(String resource, String localUser) {
        synchronized (MAPPINGS) {
            table(MAPPINGS, resource, true).remove(localUser);
        }
    }

    private Map<String, String> table(Map<String, Map<String, Map<String, String>>> all,
        String resource, boolean create)
    {
        // The per-provider map is stored even on reads. Callers hold the matching monitor,
        // PASSWORDS or MAPPINGS, around every call, which keeps these HashMap changes from
        // interleaving.
        Map<String, Map<String, String>> byResource = all.get(description.getDisplayName());
        if (byResource == null) {
            byResource = new HashMap<String, Map<String, String>>();
            all.put(description.getDisplayName(), byResource);
        }
        Map<String, String> t = byResource.get(resource);
        if (t == null) {
            t = new HashMap<String, String>();
            // With create false, a fresh empty map is returned but not stored, so anything put
            // into it would be lost; only the write methods pass true.
            if (create) {
                byResource.put(resource, t);
            }
        }
        return t;
    }
}
