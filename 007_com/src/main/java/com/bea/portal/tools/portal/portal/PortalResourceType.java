/*
 * Defines the resource type for a portal definition, a collection of desktops, with namespace
 * "::portal" and tree mode "portal". Its annotations declare five visitor capabilities
 * (create_community, create, view, update, delete), each with a message key, and one DA
 * capability, "Can Manage".
 */
package com.bea.portal.tools.portal.portal;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The PortalResourceType is used to represent the portal
 * tree node/mode.
 */
@VisitorResource (
        @VisitorResource.EntitlementClass(
               description = "These are the entitlement capabilities " +
                       "for a Portal Definition (collection of Desktops)",
               capabilities = {
                   @VisitorResource.Capability(name = "create_community", key = "can.create.community.key"),
                   @VisitorResource.Capability(name = "create", key = "can.create.desktop.key"),
                   @VisitorResource.Capability(name = "view", key = "can.view.desktop.key"),
                   @VisitorResource.Capability(name = "update", key = "can.update.desktop.key"),
                   @VisitorResource.Capability(name = "delete", key = "can.delete.desktop.key")}))
@DAResource (
        @DAResource.EntitlementClass(
               description = "These are the DA capabilities for a Portal Definition (collection of Desktops)",
               capabilities = {
                   @DAResource.Capability(name = "Can Manage", key = "manage.instance.key")}))
public final class PortalResourceType extends ResourceType {

	private static final long serialVersionUID = 1L;
	// Passed to the ResourceType constructor as this type's namespace.
	public static final String          NAMESPACE_URI = "::portal";
    private static final String         TREE_MODE = "portal";
    // Built once when the class initialises and returned by every call to getPortalResourceType().
    // The private constructor stops other classes from creating further instances.
    private static final PortalResourceType   defaultPortalResourceType = new PortalResourceType();

    public static PortalResourceType getPortalResourceType() {
        return defaultPortalResourceType;
    }

    public String getTreeMode() {
        return TREE_MODE;
    }

    // The namespace constant is the only value handed to the superclass.
    private PortalResourceType() {
        super(NAMESPACE_URI);
    }
}
