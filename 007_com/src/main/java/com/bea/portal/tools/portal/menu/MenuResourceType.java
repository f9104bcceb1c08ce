/*
 * Defines the one shared resource type for a portal menu, named by the "::portal:menu" namespace
 * URI. Its annotations mark it as a visitor resource and as a delegated-administration resource
 * with manage and use capabilities. Because the constructor is private, getMenuResourceType is the
 * only way to obtain it, and every call returns the same object.
 */
package com.bea.portal.tools.portal.menu;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.Capability;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.EntitlementClass;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * MenuResourceType answers questions like "What is a Menu?"
 * 
 */
@VisitorResource
@DAResource(value = @EntitlementClass(description = "These are the DA capabilities for a Portal Menu", capabilities = {
		@Capability(name = "Can Manage", key = "manage.definition.key"),
		@Capability(name = "Use Definition", key = "use.definition.key") }))
public final class MenuResourceType extends ResourceType {

	private static final long serialVersionUID = 1L;

	public static final String NAMESPACE_URI = "::portal:menu";

	// Built once when the class is initialised, before getMenuResourceType can first run.
	private static final MenuResourceType defaultMenuResourceType = new MenuResourceType();

	public static MenuResourceType getMenuResourceType() {
		return defaultMenuResourceType;
	}

	private MenuResourceType() {
		super(NAMESPACE_URI);
	}

}
