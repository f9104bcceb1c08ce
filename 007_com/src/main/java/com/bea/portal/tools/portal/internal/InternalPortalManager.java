/*
 * Manages portal resources through CachingResourceManagerBase. Its factory binds PortalManager to
 * this class, and facades are created from PortalIDs on request.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.PortalFacade;
import com.bea.portal.tools.portal.PortalManager;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalPortalManager
    extends CachingResourceManagerBase
    implements PortalManager {
    
    
    private static final long serialVersionUID = 1L;


    /**
     * Binds the PortalManager interface to this implementation in DefaultResourceManagerFactory.
     */
    public static final class Factory
        extends DefaultResourceManagerFactory<PortalManager> {

        public Factory() {
            super(PortalManager.class, InternalPortalManager.class);
        }
    }

    
    
    /**
     * The portal resource type is the only type passed to the base class.
     */
    public InternalPortalManager() {
        super(new ResourceType[]{ PortalResourceType.getPortalResourceType() });
    }


    /**
     * Returns null for a null facade; otherwise returns the facade's own ID.
     */
    protected ResourceID getResourceID(PortalFacade resource) {
        ResourceID resourceID = null;

        if(resource != null) {
            resourceID = resource.getResourceID();
        }

        return resourceID;
    }

    /**
     * Ignores the placeholder and returns a new InternalPortalFacade for portalID.
     */
    protected PortalFacade createResource(PortalFacade placeholder,
                                          PortalID portalID) {

        InternalPortalFacade portal = new InternalPortalFacade(portalID);

        return portal;
    }
    
    
}
