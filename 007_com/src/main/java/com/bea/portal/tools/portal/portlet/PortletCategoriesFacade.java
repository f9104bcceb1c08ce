package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The facade to the portlet categories available in the system.
 */
public interface PortletCategoriesFacade extends ResourceFacade<PortletCategoriesID> {
}
