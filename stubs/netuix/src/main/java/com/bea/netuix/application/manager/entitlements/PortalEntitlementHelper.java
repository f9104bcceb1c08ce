// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.entitlements.PortalEntitlementHelper).
package com.bea.netuix.application.manager.entitlements;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PlaceholderDefinitionId;
import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.p13n.entitlements.common.EntitlementHelper;
import com.bea.p13n.entitlements.common.EntitlementRequest;
import com.bea.p13n.entitlements.service.P13nContextHandler;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.entitlements.Authorization;
import com.bea.p13n.entitlements.resource.P13nResource;
import weblogic.application.ApplicationAccess;

/**
 * Names the portal resources security policies are kept under.
 */
public final class PortalEntitlementHelper {

    private PortalEntitlementHelper() {
    }

    /**
     * The resource of a placeholder of a library page, for the given capability.
     */
    public static PortalEntitlementResource createPlaceholderDefinitionResource(String webAppName,
            PageDefinitionId pageId, PlaceholderDefinitionId placeholderId, String capability) {
        return new PortalEntitlementResource(ApplicationAccess.getApplicationAccess().getCurrentApplicationName(),
                webAppName, "Placeholder", pageId.getId() + "/" + placeholderId.getId(), capability);
    }

    /**
     * Whether a placeholder of a page on a desktop has an "edit" security policy.
     */
    public static boolean doesPlaceholderInstancePolicyExist(DesktopDefinitionId desktopId, PageDefinitionId pageId,
            PlaceholderDefinitionId placeholderId) {
        PlaceholderEntitlementResource resource = PlaceholderEntitlementResource
                .createPlaceholderUpdateEntitlementResource(desktopId, pageId, placeholderId);
        return Authorization.isProtectedResource(new P13nResource(resource.getEntAppName(),
                resource.getWebAppName(), resource.getResourceId(), "edit"));
    }

    /**
     * The category id when the context's user may view the portlet category (an unprotected
     * category may be viewed by everyone), else null.
     */
    public static PortletCategoryDefinitionId filterPortletCategoryDefinitionId(CustomizationContext context,
            PortletCategoryDefinitionId categoryId) {
        if (categoryId == null) {
            return null;
        }
        EntitlementRequest request = context == null ? null : context.getRequest();
        String webAppName = request == null || request.getHttpServletRequest() == null
                ? weblogic.servlet.internal.ServerStartListener.getSetting("portal.webapp.name", "portal")
                : ApplicationHelper.getWebAppName(request.getHttpServletRequest());
        P13nResource resource = new P13nResource(ApplicationAccess.getApplicationAccess().getCurrentApplicationName(),
                webAppName, "PortletCategory/" + categoryId.getId(), "view");
        if (!Authorization.isProtectedResource(resource)) {
            return categoryId;
        }
        P13nContextHandler handler = request == null ? null : EntitlementHelper.createP13nContextHandler(request);
        return Authorization.isAccessAllowed(resource, handler) ? categoryId : null;
    }
}
