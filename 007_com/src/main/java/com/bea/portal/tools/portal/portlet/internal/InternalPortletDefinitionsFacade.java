/*
 * Facade for the portlet definitions collection resource. It binds the collection's ID to the base
 * facade and adds no accessors of its own.
 */
package com.bea.portal.tools.portal.portlet.internal;

import com.bea.portal.tools.portal.portlet.PortletDefinitionsFacade;
import com.bea.portal.tools.portal.portlet.PortletDefinitionsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

public class InternalPortletDefinitionsFacade extends ResourceFacadeBase<PortletDefinitionsID> implements PortletDefinitionsFacade {
	private static final long serialVersionUID = 1L;

	public InternalPortletDefinitionsFacade(PortletDefinitionsID resourceID) {
        // The ID is stored in the base facade's resourceID field.
        super(resourceID);
    }
}
