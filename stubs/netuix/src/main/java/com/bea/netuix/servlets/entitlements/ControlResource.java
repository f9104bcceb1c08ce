// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.entitlements.ControlResource).
package com.bea.netuix.servlets.entitlements;

import com.bea.netuix.application.manager.entitlements.LibraryEntitlementResource;

/**
 * A book, page or portlet shown on a desktop, as security policies name it (see
 * {@link LibraryEntitlementResource}).
 */
public class ControlResource extends LibraryEntitlementResource {

    private static final long serialVersionUID = 1L;

    public ControlResource(String entAppName, String webAppName, String appResourceId, String libraryResourceId,
            String capability) {
        super(entAppName, webAppName, appResourceId, libraryResourceId, capability);
    }
}
