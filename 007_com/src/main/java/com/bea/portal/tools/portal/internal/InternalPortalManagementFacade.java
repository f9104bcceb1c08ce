/*
 * Wraps a PortalManagementID as a PortalManagementFacade through ResourceFacadeBase, with no added
 * members; only this package can construct it.
 */
package com.bea.portal.tools.portal.internal;

import com.bea.portal.tools.portal.PortalManagementFacade;
import com.bea.portal.tools.portal.PortalManagementID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalPortalManagementFacade extends ResourceFacadeBase<PortalManagementID>
    implements PortalManagementFacade {

    private static final long serialVersionUID = 1L;

    
    
    InternalPortalManagementFacade(PortalManagementID portalManagementID) {
        super(portalManagementID); 
    }
    
}
