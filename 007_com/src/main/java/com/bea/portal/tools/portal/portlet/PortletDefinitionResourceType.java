package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * This represents the resource type for a portlet definition.
 */
@VisitorResource(
@VisitorResource.EntitlementClass(
description="These are the entitlement capabilities for a Portlet Definition",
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
description="These are the DA capabilities for a Portlet Definition",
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
public final class PortletDefinitionResourceType extends ResourceType {

	// In the annotations above, OFFERED is an alternate to the five visitor capabilities. 'Can
	// Manage' implies 'Create/Remove Instances' by name, so both names must stay in step.
	private static final long serialVersionUID = 1L;

	// Differs from the definitions container namespace only in its last segment.
	public static final String NAMESPACE_URI = "::portal:portlet:definition";

	// Built once at class load; the private constructor keeps this the only instance.
	private static final PortletDefinitionResourceType defaultPortletDefinitionResourceType = new PortletDefinitionResourceType();

	private PortletDefinitionResourceType() {

		super(PortletDefinitionResourceType.NAMESPACE_URI);

	}

	/**
	 * This returns the default portlet definition resource type object.
	 */
	public static PortletDefinitionResourceType getPortletDefinitionResourceType() {

		return (defaultPortletDefinitionResourceType);
	}

}
