/*
 * Defines the resource type for the top-level Portals container node, with namespace "::portals".
 * Its visitor annotation declares no entitlement class, and its DA annotation declares a single
 * "Can Manage" capability.
 */
package com.bea.portal.tools.portal.portal;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The PortalsResourceType is used to represent that portals container
 * tree node/mode.
 */
@VisitorResource
@DAResource (
        @DAResource.EntitlementClass(
               description = "These are the DA capabilities for the top level Portals node",
               capabilities = {
            	   @DAResource.Capability(name = "Can Manage", key = "manage.instance.key")}))
public final class PortalsResourceType extends ResourceType {

	private static final long serialVersionUID = 1L;
	public static final String          NAMESPACE_URI = "::portals";
    // Same value as PortalResourceType's tree mode, so the container and the portal definitions
    // share one tree mode while keeping different namespaces.
    private static final String         TREE_MODE = "portal";
    // Returned by every call to getPortalsResourceType(). The private constructor stops other
    // classes from creating more instances.
    private static final PortalsResourceType   defaultPortalsResourceType = new PortalsResourceType();

    public static PortalsResourceType getPortalsResourceType() {
        return defaultPortalsResourceType;
    }

    public String getTreeMode() {
        return TREE_MODE;
    }

    private PortalsResourceType() {
        super(NAMESPACE_URI);
    }
}
