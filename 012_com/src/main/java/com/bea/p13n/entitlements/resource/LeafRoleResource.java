/*
 * Reports LEAF_ROLE_SCOPE (4) and otherwise behaves like P13nResource, so a HierarchyRoleResource
 * with the same values is still a different, unequal resource.
 */
package com.bea.p13n.entitlements.resource;

/**
 * A resource whose decisions count the roles of its web application and those defined on the resource itself.
 */
public class LeafRoleResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    public LeafRoleResource(String entAppName, String webAppName, String resourceId, String capability) {
        super(entAppName, webAppName, resourceId, capability);
    }

    public int getRoleScope() {
        return LEAF_ROLE_SCOPE;
    }
}
