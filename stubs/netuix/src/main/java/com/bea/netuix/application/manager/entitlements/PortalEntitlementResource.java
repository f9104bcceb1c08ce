// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.entitlements.PortalEntitlementResource).
package com.bea.netuix.application.manager.entitlements;

import com.bea.p13n.entitlements.resource.P13nResource;

/**
 * A portal resource as security policies name it: the resource id is the kind of resource and
 * the resource within its kind ({@code Book/main_book}).
 */
public class PortalEntitlementResource extends P13nResource {

    private static final long serialVersionUID = 1L;

    private final String resourceType;

    /**
     * @param entAppName the application
     * @param webAppName the web application
     * @param resourceType the kind of resource (Desktop, Book, Page, Portlet, ...), may be null
     * @param resourceId the resource within its kind (definition label or resource id)
     * @param capability the capability the policy is about (view, edit, ...)
     */
    public PortalEntitlementResource(String entAppName, String webAppName, String resourceType, String resourceId,
            String capability) {
        super(entAppName, webAppName, resourceType == null ? resourceId : resourceType + "/" + resourceId,
                capability);
        this.resourceType = resourceType;
    }

    public String getResourceType() {
        return resourceType;
    }
}
