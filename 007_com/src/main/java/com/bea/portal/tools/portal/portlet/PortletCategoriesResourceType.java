package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * This represents the resource type for all the portlet categories.
 */
@VisitorResource(
@VisitorResource.EntitlementClass(
description="These are the entitlement capabilities for the Portlet Categories",
capabilities={
	@VisitorResource.Capability(
	name="view",
	key="can.view.key")
}
))
@DAResource(
@DAResource.EntitlementClass(
description="These are the DA capabilities for the Portlet Categories",
capabilities={
	@DAResource.Capability(
	name="Can Manage",
	key="manage.definition.key",
	impliedCapabilities=@DAResource.Capability.Reference(name="Create/Remove Instances")),
	@DAResource.Capability(
	name="Create/Remove Instances",
	key="create.remove.instances.key")
}
))
public final class PortletCategoriesResourceType extends ResourceType {

	// In the annotations above, 'Can Manage' implies 'Create/Remove Instances' by name, so
	// renaming that capability means updating the Reference too.
	private static final long serialVersionUID = 1L;

	// Differs from PortletCategoryResourceType.NAMESPACE_URI only in the last segment: categories
	// versus category.
	public static final String NAMESPACE_URI = "::portal:portlet:categories";

	// Built once at class load; the private constructor keeps this the only instance.
	private static final PortletCategoriesResourceType defaultPortletCategoriesResourceType = new PortletCategoriesResourceType();

	private PortletCategoriesResourceType() {

		super(PortletCategoriesResourceType.NAMESPACE_URI);

	}

	/**
	 * This returns the default portlet categories resource type object.
	 */
	public static PortletCategoriesResourceType getPortletCategoriesResourceType() {

		return (defaultPortletCategoriesResourceType);
	}

}
