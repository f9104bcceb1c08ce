/*
 * Keeps credential entries in one in-memory map for the life of the object, keyed by a string
 * built from resource key, type and name. Create, fetch, remove and list all synchronize on the
 * service, so map access is serialized. Each returned Entry is the live stored object, and its
 * mutable description, credential and attributes are guarded by the entry's own lock. Listing
 * copies the matches into a new list before returning an iterator, so later map changes do not
 * disturb a caller's iteration.
 */
package com.bea.p13n.security.management.credentials.internal;

import com.bea.p13n.security.management.credentials.AlreadyExistsException;
import com.bea.p13n.security.management.credentials.CredentialEntry;
import com.bea.p13n.security.management.credentials.CredentialVaultException;
import com.bea.p13n.security.management.credentials.CredentialVaultService;
import com.bea.p13n.security.management.credentials.ResourceKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The credential vault of the server, kept in memory (like the credential mapper's store): the
 * entries live as long as the server.
 */
public class CredentialVaultServiceImpl implements CredentialVaultService {

    /**
     * Insertion order is kept, so listing returns entries in the order they were created.
     */
    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

    /**
     * Joins the three parts with '|' using their string forms. For example, name db, a type
     * printing as T and a key printing as app:res1 give app:res1|T|db. A key with a null resource
     * id prints as app:null.
     */
    private static String key(String name, CredentialEntry.EntryType type, ResourceKey resourceKey) {
        return resourceKey + "|" + type + "|" + name;
    }

    public synchronized CredentialEntry createCredentialEntry(String name, CredentialEntry.EntryType type,
        String description, ResourceKey resourceKey) throws AlreadyExistsException {
        // Rejects incomplete input before building the key, so no entry is ever stored under a
        // null or empty name, a null type or a null resource key.
        if (name == null || name.length() == 0 || type == null || resourceKey == null) {
            throw new IllegalArgumentException("A credential entry needs a name, a type and a resource");
        }
        String k = key(name, type, resourceKey);
        // The duplicate check is on the full key, so the same name may exist under another type or
        // another resource.
        if (entries.containsKey(k)) {
            throw new AlreadyExistsException("Credential entry " + name + " exists for " + resourceKey);
        }
        Entry e = new Entry(name, type, resourceKey, description);
        entries.put(k, e);
        return e;
    }

    public synchronized CredentialEntry fetchCredentialEntry(String name, CredentialEntry.EntryType type,
        ResourceKey resourceKey) throws CredentialVaultException {
        // Unlike create, there is no input check here: a null part just prints as null in the key,
        // the lookup misses, and the method throws.
        Entry e = entries.get(key(name, type, resourceKey));
        if (e == null) {
            throw new CredentialVaultException("No credential entry " + name + " for " + resourceKey);
        }
        return e;
    }

    public synchronized void removeCredentialEntry(String name, CredentialEntry.EntryType type,
        ResourceKey resourceKey) {
        // Removing an absent entry is a silent no-op.
        entries.remove(key(name, type, resourceKey));
    }

    public synchronized Iterator<? extends CredentialEntry> listAccessibleCredentialEntries(ResourceKey resourceKey) {
        List<Entry> list = new ArrayList<Entry>();
        for (Entry e : entries.values()) {
            ResourceKey k = e.getResourceKey();
            // A key with a null resource id matches every entry whose scope equals its scope.
            // Otherwise only entries with an equal key, meaning the same scope and the same id,
            // match.
            if (resourceKey.getResourceId() == null ? k.getScope().equals(resourceKey.getScope())
                : k.equals(resourceKey)) {
                list.add(e);
            }
        }
        return list.iterator();
    }

    /** An entry of the vault. */
    private static final class Entry implements CredentialEntry {
        private final String name;
        private final EntryType type;
        private final ResourceKey resourceKey;
        private String description;
        private Object credential;
        private final Map<String, String> attributes = new LinkedHashMap<String, String>();

        Entry(String name, EntryType type, ResourceKey resourceKey, String description) {
            this.name = name;
            this.type = type;
            this.resourceKey = resourceKey;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public EntryType getType() {
            return type;
        }

        public ResourceKey getResourceKey() {
            return resourceKey;
        }

        public synchronized String getDescription() {
            return description;
        }

        public synchronized void setDescription(String description) {
            this.description = description;
        }

        public synchronized Object getCredential() {
            return credential;
        }

        public synchronized void setCredential(Object credential) {
            this.credential = credential;
        }

        public synchronized Map<String, String> getAttributes() {
            // Returns a copy, so callers get a snapshot and must use setAttribute or
            // removeAttribute to change the entry.
            return new LinkedHashMap<String, String>(attributes);
        }

        public synchronized void setAttribute(String name, String value) {
            attributes.put(name, value);
        }

        public synchronized void removeAttribute(String name) {
            attributes.remove(name);
        }
    }
}
