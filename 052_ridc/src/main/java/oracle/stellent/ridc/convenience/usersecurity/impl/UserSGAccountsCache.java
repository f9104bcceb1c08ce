/*
 * Narrows the group-based access level by account. getTtl caps the inherited user TTL with the
 * server TTL. getAccessLevel takes the group level from the superclass and masks it with the first
 * account privilege found while walking up the account path.
 */
package oracle.stellent.ridc.convenience.usersecurity.impl;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.model.DataObject;

/**
 * A user security cache for servers that secure documents by security group and account: the
 * access to a document is its group's privilege limited by the privilege of its account (or of
 * the nearest parent account, "a/b" under "a"), from the result set "Accounts" (dDocAccount,
 * privilege) of GET_USER_PERMISSIONS. A document without account is decided by its group alone.
 * Entries live for the shorter of the user and server TTLs.
 */
public class UserSGAccountsCache extends UserSecurityGroupsCache {

    private final long serverTtl;

    @SuppressWarnings("rawtypes")
    public UserSGAccountsCache(IdcClient client, int cacheSize, int userCacheTtl, int serverCacheTtl) {
        super(client, cacheSize, userCacheTtl);
        this.serverTtl = serverCacheTtl;
    }

    @Override
    protected long getTtl() {
        // A user TTL of 600000 and a server TTL of 300000 give 300000.
        return Math.min(super.getTtl(), serverTtl);
    }

    @Override
    protected int getAccessLevel(UserEntry entry, DataObject document) {
        int level = super.getAccessLevel(entry, document);
        String account = document.get("dDocAccount");
        if (account == null || account.length() == 0) {
            return level;
        }
        while (true) {
            Integer a = entry.accounts.get(account);
            if (a != null) {
                // The bitwise AND keeps only the rights both grant: group 7 and account 3 give 3.
                return level & a.intValue();
            }
            int slash = account.lastIndexOf('/');
            // The walk tries "a/b/c", then "a/b", then "a". Reaching a name with no slash, or one
            // starting with "/", without a match gives 0.
            if (slash <= 0) {
                return 0;
            }
            account = account.substring(0, slash);
        }
    }
}
