package com.bea.portal.tools.portal.internal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalFacade;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

/**
 * Portal facade that reads the portal path and webapp from the PortalID it wraps.
 */
final class InternalPortalFacade extends ResourceFacadeBase<PortalID>
    implements PortalFacade {

    private static final long serialVersionUID = 1L;

    
    
    /**
     * Package-private; InternalPortalManager creates these.
     */
    InternalPortalFacade(PortalID portalID) {
        super(portalID); 
    }
    
    @Override
    public PortalPath getPortalPath()
    {
    		// Read from the held resource ID on every call rather than stored in this facade.
    		return resourceID.getPortalPath();
    }

    /**
     * The web application name that provides this portal.
     * @return The name of the web application
     */
	@Override
	public String getWebapp() {
		return resourceID.getWebapp();
	}
    
}
