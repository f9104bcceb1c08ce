/*
 * Reuses the account-and-group cache unchanged and only stores an administrator IdcContext, passed
 * at construction and returned by getSuperUser. Loading and access decisions are inherited.
 */
package oracle.stellent.ridc.convenience.usersecurity.impl;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcContext;

/**
 * The user security cache for servers that also keep access control lists: decides by security
 * group and account as {@link UserSGAccountsCache} does, and keeps the administrator's context for
 * the server-wide data. (Access control lists on single documents are not read by this cache.)
 */
public class UserSGAcctAclCache extends UserSGAccountsCache {

    /**
     * The constructor does not check this context, so it may be null.
     */
    private final IdcContext superUser;

    @SuppressWarnings("rawtypes")
    public UserSGAcctAclCache(IdcClient client, int cacheSize, int userCacheTtl, int serverCacheTtl, IdcContext superUser) {
        super(client, cacheSize, userCacheTtl, serverCacheTtl);
        this.superUser = superUser;
    }

    /**
     * The administrator's context.
     */
    public IdcContext getSuperUser() {
        return superUser;
    }
}
