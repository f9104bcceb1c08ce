/*
 * Wraps a PortalsID as a PortalsFacade through ResourceFacadeBase, adding nothing; the constructor
 * is package-private.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.PortalsFacade;
import com.bea.portal.tools.portal.portal.PortalsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalPortalsFacade extends ResourceFacadeBase<PortalsID>
    implements PortalsFacade {

    private static final long serialVersionUID = 1L;

    
    
    InternalPortalsFacade(PortalsID portalsID) {
        super(portalsID); 
    }
    
}
