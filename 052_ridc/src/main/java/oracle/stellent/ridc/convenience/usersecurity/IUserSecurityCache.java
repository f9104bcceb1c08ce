package oracle.stellent.ridc.convenience.usersecurity;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataObject;

/**
 * Keeps what users may do on the content server, so that access to a document can be decided
 * without asking the server each time. Access levels are bit sets: 1 read, 2 write, 4 delete,
 * 8 admin.
 */
public interface IUserSecurityCache {

    /**
     * The cache key of the context's user, loading the user's permissions from the server when
     * they are not cached; null when the server does not answer for that user (unknown user, bad
     * password, server not reached).
     */
    CacheId getCacheIdForUser(IdcContext context);

    /**
     * The user's access level to a document, from its security fields (dSecurityGroup, and
     * dDocAccount where accounts are used); 0 when the user may not see it.
     */
    int getAccessLevelForDocument(CacheId cacheId, DataObject document);
}
