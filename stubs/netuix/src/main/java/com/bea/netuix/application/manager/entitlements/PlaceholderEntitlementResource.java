// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.entitlements.PlaceholderEntitlementResource).
package com.bea.netuix.application.manager.entitlements;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import weblogic.application.ApplicationAccess;

/**
 * A placeholder of a page as security policies name it.
 */
public class PlaceholderEntitlementResource extends PortalEntitlementResource {

    private static final long serialVersionUID = 1L;

    public PlaceholderEntitlementResource(String entAppName, String webAppName, String resourceId, String capability) {
        super(entAppName, webAppName, "Placeholder", resourceId, capability);
    }

    /**
     * The resource for changing what is placed in a placeholder of a page on a desktop.
     */
    public static PlaceholderEntitlementResource createPlaceholderUpdateEntitlementResource(
            DesktopDefinitionId desktopId, PageDefinitionId pageId, PlaceholderDefinitionId placeholderId) {
        return new PlaceholderEntitlementResource(ApplicationAccess.getApplicationAccess().getCurrentApplicationName(),
                desktopId.getWebAppName(), desktopId.getPortalPath() + "/" + desktopId.getDesktopPath() + "/"
                        + pageId.getId() + "/" + placeholderId.getId(), "update");
    }
}
