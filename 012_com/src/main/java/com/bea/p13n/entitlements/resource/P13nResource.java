/*
 * Describes a resource by four strings: enterprise application, web application, resource id and
 * capability, each stored with an empty string turned into null. Subclasses override only
 * getRoleScope, and getSecurityResource maps any of them back to a plain P13nResource. Equality
 * and hashing go through the string form, which begins with the simple class name.
 */
package com.bea.p13n.entitlements.resource;

import java.io.Serializable;

/**
 * A resource of the personalization entitlements: a named resource
 * (<code>resourceId</code>, often a taxonomy path) of a web application of an
 * enterprise application, with the capability asked for on it (e.g.
 * <code>view</code>). The subclasses are role resources: they also say which
 * roles count for a decision on the resource (their role scope).
 */
public class P13nResource implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Role scope: roles of the whole server (global roles). */
    public static final int GLOBAL_ROLE_SCOPE = 0;

    /** Role scope: roles of the enterprise application, for the application itself. */
    public static final int APPLICATION_SCOPE = 1;

    /** Role scope: global roles and roles of the enterprise application. */
    public static final int ENTERPRISE_ROLE_SCOPE = 2;

    /** Role scope: the above and roles of the web application. */
    public static final int WEBAPP_ROLE_SCOPE = 3;

    /** Role scope: the above and roles defined on the resource itself. */
    public static final int LEAF_ROLE_SCOPE = 4;

    /** Role scope: the above and roles defined on the resource's ancestors. */
    public static final int HIERARCHY_ROLE_SCOPE = 5;

    /** No role scope: the resource as the subject of security policies. */
    public static final int SECURITY_SCOPE = -1;

    private final String entAppName;
    private final String webAppName;
    private final String resourceId;
    private final String capability;

    /**
     * @param entAppName the enterprise application; null or empty for a server-wide resource
     * @param webAppName the web application; null or empty for one of the whole application
     * @param resourceId the resource's name
     * @param capability the capability asked for
     */
    public P13nResource(String entAppName, String webAppName, String resourceId, String capability) {
        // Normalizing here makes "" and null the same value for equality, so new P13nResource("",
        // null, "x", "view") equals a resource made with null as the first argument.
        this.entAppName = emptyToNull(entAppName);
        this.webAppName = emptyToNull(webAppName);
        this.resourceId = emptyToNull(resourceId);
        this.capability = emptyToNull(capability);
    }

    /**
     * Package-private helper; only the empty string becomes null, and strings of whitespace are
     * kept as they are.
     */
    static String emptyToNull(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    public String getEntAppName() {
        return entAppName;
    }

    public String getWebAppName() {
        return webAppName;
    }

    public String getResourceId() {
        return resourceId;
    }

    /** Returns the resource's name (its id, often a taxonomy path). */
    public String getResourceName() {
        // Returns the same value as getResourceId; no separate name is stored.
        return resourceId;
    }

    public String getCapability() {
        return capability;
    }

    /**
     * Returns the role scope of this resource, one of the <code>*_SCOPE</code>
     * constants; {@link #SECURITY_SCOPE} for a plain resource.
     */
    public int getRoleScope() {
        return SECURITY_SCOPE;
    }

    /**
     * Returns the resource as the subject of security policies: same
     * application, web application, id and capability, without role scope.
     */
    public P13nResource getSecurityResource() {
        // An exact P13nResource is returned as it is. Because the check compares the exact class
        // rather than using instanceof, every subclass gets a copy.
        if (getClass() == P13nResource.class) {
            return this;
        }
        // The copy takes the already normalized values and drops any extra subclass state, such as
        // a library resource id.
        return new P13nResource(entAppName, webAppName, resourceId, capability);
    }

    public boolean equals(Object obj) {
        // Requires exactly the same class, so a LeafRoleResource never equals a
        // HierarchyRoleResource or a plain P13nResource with the same values.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        return toString().equals(obj.toString());
    }

    public int hashCode() {
        // Consistent with equals, since both rest on toString.
        return toString().hashCode();
    }

    /** Returns e.g. <code>P13nResource[app/webapp/WishList:read]</code>. */
    public String toString() {
        String name = getClass().getName();
        // Null fields print as the word null; for example, a resource of the whole application
        // prints as LeafRoleResource[app/null/res:view].
        return name.substring(name.lastIndexOf('.') + 1) + "[" + entAppName + "/" + webAppName
            + "/" + resourceId + ":" + capability + "]";
    }
}
