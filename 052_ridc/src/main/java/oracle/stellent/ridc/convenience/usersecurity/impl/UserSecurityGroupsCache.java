/*
 * Caches each user's group and account privileges, fetched with GET_USER_PERMISSIONS and keyed by
 * user name. getCacheIdForUser loads the user and returns a CacheId. getAccessLevelForDocument
 * finds the entry by that id and reloads it through the id's context when it is missing or older
 * than getTtl. It then asks getAccessLevel. Subclasses change the TTL, the load context and the
 * access rule through the protected hooks. Every access to the shared map is synchronized on it.
 */
package oracle.stellent.ridc.convenience.usersecurity.impl;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.common.util.ResourceUtils;
import oracle.stellent.ridc.convenience.usersecurity.CacheId;
import oracle.stellent.ridc.convenience.usersecurity.IUserSecurityCache;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;

/**
 * A user security cache for servers that secure documents by security group only. A user's
 * entry is the answer of the service GET_USER_PERMISSIONS sent as that user: the result set
 * "SecurityGroups" (dGroupName, privilege). Entries live for the user TTL; the cache keeps at
 * most its size of users, dropping the least recently used.
 */
public class UserSecurityGroupsCache implements IUserSecurityCache {

    /** One user's permissions. */
    protected static class UserEntry {
        /**
         * Set when load builds the entry after the response arrives, so the TTL counts from the
         * end of the request.
         */
        final long loaded = System.currentTimeMillis();
        final Map<String, Integer> groups = new HashMap<String, Integer>();
        final Map<String, Integer> accounts = new HashMap<String, Integer>();
    }

    @SuppressWarnings("rawtypes")
    private final IdcClient client;
    private final long userTtl;
    private final Map<String, UserEntry> entries;

    @SuppressWarnings("rawtypes")
    public UserSecurityGroupsCache(IdcClient client, final int cacheSize, int userCacheTtl) {
        if (client == null) {
            throw new IllegalArgumentException(ResourceUtils.text("CONVENIENCE_USERSECURITY_NULL_IDCCLIENT_NOT_ALLOWED"));
        }
        this.client = client;
        this.userTtl = userCacheTtl;
        // Access order (third argument true) makes get move an entry to the end. removeEldestEntry
        // therefore drops the least recently used user once the size passes cacheSize. With
        // cacheSize 0 every entry is dropped at once and each check reloads.
        this.entries = new LinkedHashMap<String, UserEntry>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            protected boolean removeEldestEntry(Map.Entry<String, UserEntry> eldest) {
                return size() > cacheSize;
            }
        };
    }

    /**
     * How long entries live, in milliseconds.
     */
    protected long getTtl() {
        return userTtl;
    }

    /**
     * The context the permissions of a user are asked with (the user's own).
     */
    protected IdcContext getLoadContext(IdcContext userContext) {
        return userContext;
    }

    public CacheId getCacheIdForUser(IdcContext context) {
        if (context == null || context.getUser() == null || context.getUser().length() == 0) {
            return null;
        }
        // Always asks the server, even when the user is cached, and replaces the cached entry.
        UserEntry entry = load(context);
        return entry == null ? null : new CacheId(context.getUser(), context);
    }

    public int getAccessLevelForDocument(CacheId cacheId, DataObject document) {
        if (cacheId == null) {
            throw new IllegalArgumentException(ResourceUtils.text("CONVENIENCE_USERSECURITY_NULL_CACHEID_NOT_ALLOWED"));
        }
        if (document == null) {
            throw new IllegalArgumentException(ResourceUtils.text("CONVENIENCE_USERSECURITY_NULL_DATAOBJECT_NOT_ALLOWED"));
        }
        UserEntry entry;
        // Needed even for a read, since a get on an access-ordered map reorders it.
        synchronized (entries) {
            entry = entries.get(cacheId.getUserName());
        }
        // An entry is stale only when strictly older than the TTL: with 60000, one loaded at 1000
        // is reused at 61000 and reloaded at 61001.
        if (entry == null || System.currentTimeMillis() - entry.loaded > getTtl()) {
            // A CacheId without a context cannot be reloaded, so the user gets 0.
            entry = cacheId.getContext() == null ? null : load(cacheId.getContext());
            if (entry == null) {
                return 0;
            }
        }
        return getAccessLevel(entry, document);
    }

    /**
     * The privilege of the user's entry for the document's security group.
     */
    protected int getAccessLevel(UserEntry entry, DataObject document) {
        // A document whose group the user lacks, or that has no dSecurityGroup, gives 0; groups
        // {Public=1} and dSecurityGroup Public give 1.
        Integer level = entry.groups.get(document.get("dSecurityGroup"));
        return level == null ? 0 : level.intValue();
    }

    /**
     * Asks the server for the user's permissions and caches them; null when it does not answer.
     */
    @SuppressWarnings("unchecked")
    private UserEntry load(IdcContext context) {
        DataBinder request = client.createBinder();
        request.putLocal("IdcService", "GET_USER_PERMISSIONS");
        DataBinder response;
        try {
            response = client.sendRequest(getLoadContext(context), request).getResponseAsBinder();
        } catch (IdcClientException e) {
            return null;
        }
        UserEntry entry = new UserEntry();
        read(response.getResultSet("SecurityGroups"), "dGroupName", entry.groups);
        read(response.getResultSet("Accounts"), "dDocAccount", entry.accounts);
        // The request above runs outside this lock, so one slow server answer does not block other
        // lookups.
        synchronized (entries) {
            entries.put(context.getUser(), entry);
        }
        return entry;
    }

    private static void read(DataResultSet rs, String nameField, Map<String, Integer> into) {
        if (rs == null) {
            return;
        }
        for (DataObject row : rs.getRows()) {
            String privilege = row.get("privilege");
            // Rows missing the name or with a blank privilege are skipped; the privilege is
            // trimmed, so " 3 " becomes 3.
            if (row.get(nameField) != null && privilege != null && privilege.trim().length() > 0) {
                into.put(row.get(nameField), Integer.valueOf(privilege.trim()));
            }
        }
    }
}
