/*
 * Passes only the application name up, so the web application, resource id and capability are all
 * null; its string form is, for example, ApplicationResource[app/null/null:null].
 */
package com.bea.p13n.entitlements.resource;

/**
 * The enterprise application itself as a resource; its decisions count the
 * global roles and the roles of the application.
 */
public class ApplicationResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    /**
     * @param entAppName the enterprise application
     */
    public ApplicationResource(String entAppName) {
        super(entAppName, null, null, null);
    }

    public int getRoleScope() {
        return APPLICATION_SCOPE;
    }
}
