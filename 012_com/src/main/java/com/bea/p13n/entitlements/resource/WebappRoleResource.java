/*
 * An entitlement resource whose role scope is always WEBAPP_ROLE_SCOPE; the enterprise
 * application, web application, resource id and capability go unchanged to P13nResource.
 */
package com.bea.p13n.entitlements.resource;

/**
 * A resource whose decisions count the global roles and the roles of its enterprise and web application.
 */
public class WebappRoleResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    public WebappRoleResource(String entAppName, String webAppName, String resourceId, String capability) {
        super(entAppName, webAppName, resourceId, capability);
    }

    public int getRoleScope() {
        return WEBAPP_ROLE_SCOPE;
    }
}
