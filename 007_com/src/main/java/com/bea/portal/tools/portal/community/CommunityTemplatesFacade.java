/*
 * Read-only view of a community templates collection that exposes the portal, its path and its web
 * application name, keyed by CommunityTemplatesID.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

public abstract interface CommunityTemplatesFacade
    extends ResourceFacade<CommunityTemplatesID> {

    PortalID getPortalID();

    PortalPath getPortalPath();

    String getWebApplicationName();

}
