/*
 * Differs from P13nResource only by reporting GLOBAL_ROLE_SCOPE (0); its getSecurityResource gives
 * a plain P13nResource with the same four values.
 */
package com.bea.p13n.entitlements.resource;

/**
 * A resource whose decisions count the global roles only (roles of the whole server).
 */
public class GlobalRoleResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    public GlobalRoleResource(String entAppName, String webAppName, String resourceId, String capability) {
        super(entAppName, webAppName, resourceId, capability);
    }

    public int getRoleScope() {
        return GLOBAL_ROLE_SCOPE;
    }
}
