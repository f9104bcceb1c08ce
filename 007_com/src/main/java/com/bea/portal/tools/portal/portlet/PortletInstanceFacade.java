/*
 * Declares the view of a portlet instance resource: its instance number and the page definition it
 * belongs to.
 */
package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PortletInstanceId;
import com.bea.portal.tools.resource.ResourceFacade;

public interface PortletInstanceFacade
		extends 
		ResourceFacade<PortletID> {
	public PortletInstanceId getPortletInstanceId();
	
	public PageDefinitionId getPageDefinitionId();
}
