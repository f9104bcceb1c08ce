/*
 * Defines the single resource type for portlet instances, identified by the namespace URI
 * "::portal:portlet". Its annotations declare five visitor entitlement capabilities (view, edit,
 * delete, minimized, maximized), each with a message key, and one DA capability, "Can Manage".
 * Callers reach the type through a static accessor that returns the one shared instance.
 */
package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.portal.DesktopParentedResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Type for portlet resources.
 */
@VisitorResource(@VisitorResource.EntitlementClass(
		description = "These are the entitlement capabilities for a Portlet "
				+ "Instance",
		capabilities = {
		@VisitorResource.Capability(name = "view", key = "can.view.key"),
		@VisitorResource.Capability(name = "edit", key = "can.edit.key"),
		@VisitorResource.Capability(name = "delete", key = "can.remove.key"),
		@VisitorResource.Capability(name = "minimized", key = "can.minimize.key"),
		@VisitorResource.Capability(name = "maximized", key = "can.maximize.key") }))
@DAResource(@DAResource.EntitlementClass(
		description = "These are the DA capabilities for a Portlet Instance",
		capabilities = @DAResource.Capability(name = "Can Manage", key = "manage.instance.key")))

public final class PortletResourceType extends DesktopParentedResourceType {
	private static final long serialVersionUID = 1L;

	/**
	 * Namespace URI identifying the portlet resource.
	 */
	public static final String NAMESPACE_URI = "::portal:portlet";

	/**
	 * Resource type instance.
	 */
	private static final PortletResourceType defaultPortletResourceType = new PortletResourceType();

	// Always returns the same instance, so builders and managers that ask for the portlet type all
	// share one object.
	public static PortletResourceType getPortletResourceType() {
		return defaultPortletResourceType;
	}

	/**
	 * Internal private constructor
	 */
	private PortletResourceType() {
		// The namespace URI is passed to the parent type, which identifies this resource type by
		// it.
		super(NAMESPACE_URI);
	}
}
