package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PortletDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The facade to the portlet definition.
 */
public interface PortletDefinitionFacade extends ResourceFacade<PortletDefinitionID> {

	/**
	 * Returns the Id for this definition. See {@link com.bea.netuix.application.identifier.PortletDefinitionId}.
	 * This object encapsulates the id for this resource.
	 */
	public PortletDefinitionId getPortletDefinitionId();

}
