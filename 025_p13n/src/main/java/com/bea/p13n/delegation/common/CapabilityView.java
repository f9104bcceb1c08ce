/*
 * An immutable, serializable value that describes one capability on one resource for display, with
 * flags for granted and inherited.
 */
package com.bea.p13n.delegation.common;

import java.io.Serializable;

/**
 * A capability of a resource as an administration page shows it: its name,
 * the resource (or the level the policy was found at), whether it is
 * granted and whether the grant comes from a resource above.
 */
public class CapabilityView implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String resourceId;
    private final boolean inherited;
    private final boolean grant;

    /**
     * A capability not granted on the resource.
     * @param name the capability
     * @param resourceId the resource (taxonomy)
     */
    public CapabilityView(String name, String resourceId) {
        // The two-argument form means not granted and not inherited.
        this(name, resourceId, false, false);
    }

    /**
     * @param name the capability
     * @param resourceId the resource (taxonomy), or the level the grant was found at
     * @param inherited whether the grant comes from a resource above
     * @param grant whether the capability is granted
     */
    public CapabilityView(String name, String resourceId, boolean inherited, boolean grant) {
        this.name = name;
        this.resourceId = resourceId;
        this.inherited = inherited;
        this.grant = grant;
    }

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean isInherited() {
        return inherited;
    }

    public boolean isGrant() {
        return grant;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CapabilityView)) {
            return false;
        }
        CapabilityView v = (CapabilityView) o;
        // All four fields count. Names and resources may be null, and through eq a null equals
        // only null.
        return eq(name, v.name) && eq(resourceId, v.resourceId) && inherited == v.inherited && grant == v.grant;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public int hashCode() {
        // Only name and resourceId are hashed. Views that differ only in their flags share a hash,
        // which is consistent with equals. For example, name null and resource "r" hash to
        // "r".hashCode().
        return (name == null ? 0 : name.hashCode()) * 31 + (resourceId == null ? 0 : resourceId.hashCode());
    }

    public String toString() {
        // The flags are appended only when set, e.g. "CapabilityView[view on a granted]" for a
        // granted, non-inherited capability.
        return "CapabilityView[" + name + " on " + resourceId + (grant ? " granted" : "")
            + (inherited ? " inherited" : "") + "]";
    }
}
