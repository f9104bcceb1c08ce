/*
 * Defines the one shared resource type for the portal menu collection, named by the
 * "::portal:menus" namespace URI. Its annotations mark it as a visitor resource and as a
 * delegated-administration resource with manage and use capabilities. Because the constructor is
 * private, getMenusResourceType is the only way to obtain it, and every call returns the same
 * object.
 */
package com.bea.portal.tools.portal.menu;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.Capability;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.EntitlementClass;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * MenusResourceType answers questions like "What is a Menu Collection?"
 * 
 */
@VisitorResource
@DAResource(value = @EntitlementClass(description = "These are the DA capabilities for the Portal Menus", capabilities = {
		@Capability(name = "Can Manage", key = "manage.definition.key"),
		@Capability(name = "Use Definition", key = "use.definition.key") }))
public final class MenusResourceType extends ResourceType {

	private static final long serialVersionUID = 1L;

	public static final String NAMESPACE_URI = "::portal:menus";

	// Built once when the class is initialised, before getMenusResourceType can first run.
	private static final MenusResourceType defaultMenusResourceType = new MenusResourceType();

	public static MenusResourceType getMenusResourceType() {
		return defaultMenusResourceType;
	}

	private MenusResourceType() {
		super(NAMESPACE_URI);
	}

}
