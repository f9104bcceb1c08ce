/*
 * Adds nothing to P13nResource except its role scope, ENTERPRISE_ROLE_SCOPE (2). It equals only
 * another resource of this same class with the same four values.
 */
package com.bea.p13n.entitlements.resource;

/**
 * A resource whose decisions count the global roles and the roles of its enterprise application.
 */
public class EnterpriseRoleResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    public EnterpriseRoleResource(String entAppName, String webAppName, String resourceId, String capability) {
        super(entAppName, webAppName, resourceId, capability);
    }

    public int getRoleScope() {
        return ENTERPRISE_ROLE_SCOPE;
    }
}
