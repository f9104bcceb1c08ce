/*
 * Read-only view of a community template held in the library. It exposes the portal, its path, the
 * community and desktop definition IDs and the web application name, keyed by
 * LibraryCommunityTemplateID.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

public abstract interface LibraryCommunityTemplateFacade
    extends ResourceFacade<LibraryCommunityTemplateID> {

    PortalID getPortalID();

    PortalPath getPortalPath();

    CommunityDefinitionId getCommunityDefinitionId();

    DesktopDefinitionId getDesktopDefinitionId();

    String getWebApplicationName();
}
