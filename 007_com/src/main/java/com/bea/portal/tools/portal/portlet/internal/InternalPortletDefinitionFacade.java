/*
 * Facade over a portlet definition ID. It exposes the definition id by reading it from the wrapped
 * ID on each call and keeps no state of its own.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.portal.tools.portal.portlet.PortletDefinitionFacade;
import com.bea.portal.tools.portal.portlet.PortletDefinitionID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalPortletDefinitionFacade extends ResourceFacadeBase<PortletDefinitionID> implements PortletDefinitionFacade {
	private static final long serialVersionUID = 1L;

	public InternalPortletDefinitionFacade(PortletDefinitionID resourceID) {
        super(resourceID);
    }
    
    @Override
    public PortletDefinitionId getPortletDefinitionId() {
    	// Reads from the resourceID field that the base constructor set.
    	return resourceID.getPortletDefinitionId();
    }
}
