package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Facade over a CommunityTemplateID resource. Its getters share names with that class's accessors,
 * which read their values through the ID's builder.
 */
public interface CommunityTemplateFacade extends ResourceFacade<CommunityTemplateID> {

    /**
     * Gets the communities PortalID
     */
    public PortalID getPortalID();

    /**
     * Gets the PortalPath
     */
    public PortalPath getPortalPath();

    /**
     * Returns the communites definition ID
     * 
     * @return the communites definition ID
     */
    public CommunityDefinitionId getCommunityDefinitionId();

    /**
     * Returns the desktop definition ID
     * 
     * @return the desktop definition ID
     */
    public DesktopDefinitionId getDesktopDefinitionId();

    public String getWebApplicationName();

}
