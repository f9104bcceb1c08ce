package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The facade to the portlets defined for use.
 */
public interface PortletDefinitionsFacade extends ResourceFacade<PortletDefinitionsID> {
}
