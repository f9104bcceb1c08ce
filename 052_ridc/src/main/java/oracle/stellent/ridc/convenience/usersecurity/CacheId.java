/*
 * Immutable cache key that rejects a null or empty user name. Its equality and hash use the user
 * name alone, so the context it carries never splits entries.
 */
package oracle.stellent.ridc.convenience.usersecurity;

import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.common.util.ResourceUtils;

/**
 * The key of a user's entry in a user security cache: the user name on the content server, and
 * the context to reload the entry with.
 */
public class CacheId {

    private final String userName;
    private final IdcContext context;

    public CacheId(String userName, IdcContext context) {
        if (userName == null || userName.length() == 0) {
            throw new IllegalArgumentException(ResourceUtils.text("CONVENIENCE_USERSECURITY_USERNAME_CANNOT_BE_NULL_OR_EMPTY"));
        }
        this.userName = userName;
        this.context = context;
    }

    public String getUserName() {
        return userName;
    }

    public IdcContext getContext() {
        return context;
    }

    public boolean equals(Object o) {
        // Two ids for the same user with different contexts are equal, so either finds the same
        // cached entry. Names compare case-sensitively.
        return o instanceof CacheId && ((CacheId) o).userName.equals(userName);
    }

    public int hashCode() {
        return userName.hashCode();
    }

    public String toString() {
        return "CacheId[" + userName + "]";
    }
}
