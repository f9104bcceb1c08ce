package com.bea.portal.tools.portal.portlet;

import com.bea.netuix.application.identifier.PortletCategoryDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The facade to the portlet category.
 */
public interface PortletCategoryFacade extends ResourceFacade<PortletCategoryID> {

	/**
	 * This returns the id.
	 */
	public Integer getId();

	/**
	 * This returns the portlet category definition identifier.
	 */
	public PortletCategoryDefinitionId getPortletCategoryDefinitionId();

	/**
	 * This returns a {@link com.bea.portal.tools.portal.portlet.PortletCategoryID}
	 * that represents the parent portlet category, if any.
	 */
	public PortletCategoryID getParentPortletCategoryID();

	/**
	 * Returns true if this category is the root category.
	 */
	public boolean isRootCategory();
}
