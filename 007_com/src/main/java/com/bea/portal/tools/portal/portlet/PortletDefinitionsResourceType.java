package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * This represents the resource type for all the portlet definitions.
 */
@VisitorResource(
@VisitorResource.EntitlementClass(
description="These are the entitlement capabilities for the Portlet Definitions",
capabilities={
	@VisitorResource.Capability(
	name="view",
	key="can.view.key"),
	@VisitorResource.Capability(
	name="edit",
	key="can.edit.key"),
	@VisitorResource.Capability(
	name="delete",
	key="can.remove.key"),
	@VisitorResource.Capability(
	name="minimized",
	key="can.minimize.key"),
	@VisitorResource.Capability(
	name="maximized",
	key="can.maximize.key")
},
alternateCapabilities=@VisitorResource.Capability(name="OFFERED", key="wsrp.offered.key")
))
@DAResource(
@DAResource.EntitlementClass(
description="These are the DA capabilities for the Portlet Definitions",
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
public final class PortletDefinitionsResourceType extends ResourceType {

	// The annotations above repeat the capability set of PortletDefinitionResourceType, including
	// OFFERED. A change to one set does not carry over to the other.
	private static final long serialVersionUID = 1L;

	// Differs from PortletDefinitionResourceType.NAMESPACE_URI only in its last segment.
	public static final String NAMESPACE_URI = "::portal:portlet:definitions";

	// Built once at class load; the private constructor keeps this the only instance.
	private static final PortletDefinitionsResourceType defaultPortletDefinitionsResourceType = new PortletDefinitionsResourceType();

	private PortletDefinitionsResourceType() {

		super(PortletDefinitionsResourceType.NAMESPACE_URI);

	}

	/**
	 * This returns the default portlet definitions resource type object.
	 */
	public static PortletDefinitionsResourceType getPortletDefinitionsResourceType() {

		return (defaultPortletDefinitionsResourceType);
	}

}
