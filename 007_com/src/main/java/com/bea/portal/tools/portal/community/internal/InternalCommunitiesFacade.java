/*
 * Read-only view of a communities resource. Each getter forwards to the CommunitiesID given at
 * construction, and the facade keeps no state of its own beyond that identifier.
 */
package com.bea.portal.tools.portal.community.internal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.community.CommunitiesFacade;
import com.bea.portal.tools.portal.community.CommunitiesID;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalCommunitiesFacade extends ResourceFacadeBase<CommunitiesID> implements
        CommunitiesFacade
{
    private static final long serialVersionUID = 1L;

    /* package */InternalCommunitiesFacade(CommunitiesID resourceID)
    {
        // Package-private, so only classes in this package, such as
        // InternalCommunitiesManager.createResource, can wrap an identifier in this facade.
        super(resourceID);
    }

    public PortalID getPortalID()
    {
        PortalID result = resourceID.getPortalID();

        return result;
    }

    public PortalPath getPortalPath()
    {
        PortalPath result = resourceID.getPortalPath();

        return result;
    }

    public String getWebApplicationName()
    {
        String result = resourceID.getWebApplicationName();

        return result;
    }
}
