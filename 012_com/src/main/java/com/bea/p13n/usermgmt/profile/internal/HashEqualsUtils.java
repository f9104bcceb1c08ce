/*
 * Computes hashCode and equals for profile wrappers from only two parts, the profile identity and
 * the type, either of which may be null.
 */
package com.bea.p13n.usermgmt.profile.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.p13n.usermgmt.profile.ProfileType;
import com.bea.p13n.usermgmt.profile.ProfileWrapper;

/**
 * hashCode and equals of the profile wrappers: two wrappers are equal when they have the same
 * type and equal identities.
 */
public final class HashEqualsUtils {

    private HashEqualsUtils() {
    }

    public static int doHash(ProfileWrapper pw) {
        ProfileIdentity id = pw.getProfileIdentity();
        ProfileType type = pw.getType();
        // For example, a wrapper whose identity hashes to 2 and whose type hashes to 5 gets 2 * 31
        // + 5 = 67; a null part counts as 0.
        return (id == null ? 0 : id.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
    }

    public static boolean doEquals(ProfileWrapper a, ProfileWrapper b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        // Null-safe on both parts; two wrappers with null identity and equal types are equal.
        return same(a.getProfileIdentity(), b.getProfileIdentity())
            && same(a.getType(), b.getType());
    }

    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
