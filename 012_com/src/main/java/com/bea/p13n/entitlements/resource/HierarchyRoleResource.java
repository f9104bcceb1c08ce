/*
 * Differs from P13nResource only in its role scope, HIERARCHY_ROLE_SCOPE (5). Equality still needs
 * the same class and the same four values.
 */
package com.bea.p13n.entitlements.resource;

/**
 * A resource whose decisions count the roles of its web application and those defined on the resource and each of its ancestors (resource ids split at '/' or tab).
 */
public class HierarchyRoleResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    public HierarchyRoleResource(String entAppName, String webAppName, String resourceId, String capability) {
        super(entAppName, webAppName, resourceId, capability);
    }

    public int getRoleScope() {
        return HIERARCHY_ROLE_SCOPE;
    }
}
