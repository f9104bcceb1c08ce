/*
 * Serializable value naming a profile by user name and group name. A null user name marks a group
 * profile, and equality and hashing treat null names as ordinary values.
 */
package com.bea.p13n.usermgmt.profile;

/**
 * Identifies a profile: a user (with an optional group whose profile it falls back to, its
 * successor) or, with no user name, a group.
 */
public class ProfileIdentity implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private final String username;
    private final String groupname;

    public ProfileIdentity(String username, String groupname) {
        this.username = username;
        this.groupname = groupname;
    }

    /**
     * Returns the user name, or null for a group profile.
     */
    public String getUsername() {
        return username;
    }

    /**
     * Returns the group name: the successor of a user profile, or the group of a group profile.
     */
    public String getGroupname() {
        return groupname;
    }

    /**
     * Identities are equal when they are of the same class and have the same names.
     */
    public boolean equals(Object o) {
        // Comparing exact classes keeps a subclass identity from equalling a base identity that
        // has the same names, which keeps equals symmetric.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        ProfileIdentity other = (ProfileIdentity) o;
        return same(username, other.username) && same(groupname, other.groupname);
    }

    public int hashCode() {
        // Null names hash as 0. For example ("a", null) gives 97 * 31 + 0 = 3007.
        return (username == null ? 0 : username.hashCode()) * 31
            + (groupname == null ? 0 : groupname.hashCode());
    }

    private static boolean same(String a, String b) {
        // Null-safe comparison: two nulls are equal, and a null never equals a name.
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return getClass().getName() + "[username=" + username + ", groupname=" + groupname + "]";
    }
}
