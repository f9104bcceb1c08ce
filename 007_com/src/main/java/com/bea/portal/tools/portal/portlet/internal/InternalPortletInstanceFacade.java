/*
 * Facade over a PortletID. It forwards the instance id and the page definition lookups to the ID,
 * which parses them from its builder's tags. Each call therefore parses again and may return null
 * when a tag is missing or not numeric.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.portal.tools.portal.page.PageDefinitionID;
import com.bea.portal.tools.portal.portlet.PortletID;
import com.bea.portal.tools.portal.portlet.PortletInstanceFacade;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalPortletInstanceFacade extends ResourceFacadeBase<PortletID> implements PortletInstanceFacade {
	private static final long serialVersionUID = 1L;

	public InternalPortletInstanceFacade(PortletID resourceID) {
        super(resourceID);
    }


	/**
	 * @see com.bea.portal.tools.portal.portlet.PortletInstanceFacade#getPortletInstanceId()
	 */
	@Override
	public PortletInstanceId getPortletInstanceId() {
		// Returns null when the "id" tag is absent or not an integer.
		return resourceID.getPortletInstanceId();
	}


	@Override
	public PageDefinitionId getPageDefinitionId() {
		return resourceID.getPageDefinitionId();
	}
    
    /**
     * This extra accessor is not part of PortletInstanceFacade; it returns a new PageDefinitionID
     * on each call, or null.
     */
    public PageDefinitionID getPageDefinitionID() {
    	return resourceID.getPageDefinitionID();
    }
    

}
