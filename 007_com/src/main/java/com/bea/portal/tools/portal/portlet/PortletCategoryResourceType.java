package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The resource type for a category.
 */
@VisitorResource(
@VisitorResource.EntitlementClass(
description="These are the entitlement capabilities for a Portlet Category",
capabilities={
	@VisitorResource.Capability(
	name="view",
	key="can.view.key")
}
))
@DAResource(
@DAResource.EntitlementClass(
description="These are the DA capabilities for a Portlet Category",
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
public final class PortletCategoryResourceType extends ResourceType {

	// In the annotations above, 'Can Manage' implies 'Create/Remove Instances' by name, so
	// renaming that capability means updating the Reference too.
	private static final long serialVersionUID = 1L;

	// Differs from the categories container namespace only in its last segment.
	public static final String NAMESPACE_URI = "::portal:portlet:category";

	// Built once at class load; the private constructor keeps this the only instance.
	private static final PortletCategoryResourceType defaultPortletCategoryResourceType = new PortletCategoryResourceType();

	private PortletCategoryResourceType() {

		super(PortletCategoryResourceType.NAMESPACE_URI);

	}

	/**
	 * This returns the default portlet category resource type object.
	 */
	public static PortletCategoryResourceType getPortletCategoryResourceType() {

		return (defaultPortletCategoryResourceType);
	}

}
