/*
 * Manages the portals resource through CachingResourceManagerBase. Its factory maps PortalsManager
 * to this class, and new facades wrap PortalsIDs.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.PortalsFacade;
import com.bea.portal.tools.portal.PortalsManager;
import com.bea.portal.tools.portal.portal.PortalsID;
import com.bea.portal.tools.portal.portal.PortalsResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalPortalsManager
    extends CachingResourceManagerBase
    implements PortalsManager {

    private static final long serialVersionUID = 1L;

    
    
    /**
     * Hands PortalsManager and this class to DefaultResourceManagerFactory as the interface and
     * its implementation.
     */
    public static final class Factory
        extends DefaultResourceManagerFactory<PortalsManager> {

        public Factory() {
            super(PortalsManager.class, InternalPortalsManager.class);
        }
    }

    
    
    /**
     * The portals resource type is the single type given to the base class.
     */
    public InternalPortalsManager() {
        super(new ResourceType[]{ PortalsResourceType.getPortalsResourceType() });
    }


    /**
     * A null facade gives a null ID; otherwise the facade's own ID is returned.
     */
    protected ResourceID getResourceID(PortalsFacade resource) {
        ResourceID resourceID = null;

        if(resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }

    /**
     * The placeholder is unused; each call wraps portalsID in a new InternalPortalsFacade.
     */
    protected PortalsFacade createResource(PortalsFacade placeholder,
                                          PortalsID portalsID) {

        InternalPortalsFacade portals = new InternalPortalsFacade(portalsID);

        return portals;
    }
    
    
}
