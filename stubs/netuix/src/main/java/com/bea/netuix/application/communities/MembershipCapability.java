// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.MembershipCapability).
package com.bea.netuix.application.communities;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What a member may do in a community: owner, creator or member.
 */
public final class MembershipCapability implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final Map<String, MembershipCapability> ALL = new LinkedHashMap<String, MembershipCapability>();

    static {
        for (String name : new String[] {"owner", "creator", "member"}) {
            ALL.put(name, new MembershipCapability(name));
        }
    }

    private final String canonicalName;

    private MembershipCapability(String canonicalName) {
        this.canonicalName = canonicalName;
    }

    public static Collection<MembershipCapability> getAllMembershipCapabilities() {
        return Collections.unmodifiableCollection(ALL.values());
    }

    /**
     * The capability of the given canonical name, or null when there is none of that name.
     */
    public static MembershipCapability getCapability(String canonicalName) {
        return canonicalName == null ? null : ALL.get(canonicalName.toLowerCase(Locale.ENGLISH));
    }

    public String getCanonicalName() {
        return canonicalName;
    }

    public String getDisplayName() {
        return canonicalName;
    }

    public boolean equals(Object obj) {
        return obj instanceof MembershipCapability && canonicalName.equals(((MembershipCapability) obj).canonicalName);
    }

    public int hashCode() {
        return canonicalName.hashCode();
    }

    public String toString() {
        return canonicalName;
    }

    private Object readResolve() {
        MembershipCapability known = ALL.get(canonicalName);
        return known == null ? this : known;
    }
}
