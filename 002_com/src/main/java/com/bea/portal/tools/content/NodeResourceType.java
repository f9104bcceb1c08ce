/*
 * Defines the single resource type for content nodes, with namespace "::content:node" and tree
 * mode "modeContentRepo". Its two annotations declare the capabilities that visitor and DA
 * entitlements can grant on a node. Each annotation holds an unnamed entitlement class and one
 * named "mgdRepo", and the named class adds publish and associate to the base four. The private
 * constructor and static field keep one shared object, which NodeIDBuilder passes to its
 * superclass.
 */
package com.bea.portal.tools.content;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * <code>NodeResourceType</code> represents a resource type of resource for nodes in a
 * repository.
 * 
 */
@VisitorResource({
		// Visitor capabilities: can_vis_create, can_vis_update and can_vis_delete each imply
		// can_vis_view, which implies nothing. The "mgdRepo" class keeps these four and adds
		// can_vis_publish and can_vis_associate, neither of which implies another capability. Each
		// name is paired with a key such as can.view.key.
		@VisitorResource.EntitlementClass(description = "These are the entitlement capabilities for a content item node in a non-managed repository", capabilities = { @VisitorResource.Capability(name = "can_vis_create", key = "can.create.key", impliedCapabilities = { @VisitorResource.Capability.Reference(name = "can_vis_view") }), @VisitorResource.Capability(name = "can_vis_view", key = "can.view.key"), @VisitorResource.Capability(name = "can_vis_update", key = "can.update.key", impliedCapabilities = { @VisitorResource.Capability.Reference(name = "can_vis_view") }), @VisitorResource.Capability(name = "can_vis_delete", key = "can.delete.key", impliedCapabilities = { @VisitorResource.Capability.Reference(name = "can_vis_view") }) }),
		@VisitorResource.EntitlementClass(description = "These are the entitlement capabilities for a content item node in a managed repository", capabilities = { @VisitorResource.Capability(name = "can_vis_create", key = "can.create.key", impliedCapabilities = { @VisitorResource.Capability.Reference(name = "can_vis_view") }), @VisitorResource.Capability(name = "can_vis_view", key = "can.view.key"), @VisitorResource.Capability(name = "can_vis_update", key = "can.update.key", impliedCapabilities = { @VisitorResource.Capability.Reference(name = "can_vis_view") }), @VisitorResource.Capability(name = "can_vis_delete", key = "can.delete.key", impliedCapabilities = { @VisitorResource.Capability.Reference(name = "can_vis_view") }), @VisitorResource.Capability(name = "can_vis_publish", key = "can.publish.key"), @VisitorResource.Capability(name = "can_vis_associate", key = "can.associate.key") }, name = "mgdRepo") })
@DAResource({
		// The DA capabilities repeat the visitor structure without the "vis_" part of the names
		// and use the same keys. The "mgdRepo" name, not the description text, tells the two DA
		// classes apart. The trailing comma in the first array is legal Java.
		@DAResource.EntitlementClass(description = "These are the DA capabilities for a content item node in a non-managed repository", capabilities = { @DAResource.Capability(name = "can_create", key = "can.create.key", impliedCapabilities = { @DAResource.Capability.Reference(name = "can_view") }), @DAResource.Capability(name = "can_view", key = "can.view.key"), @DAResource.Capability(name = "can_update", key = "can.update.key", impliedCapabilities = { @DAResource.Capability.Reference(name = "can_view") }), @DAResource.Capability(name = "can_delete", key = "can.delete.key", impliedCapabilities = { @DAResource.Capability.Reference(name = "can_view") }), }),
		@DAResource.EntitlementClass(description = "These are the DA capabilities for a content item node in a non-managed repository", capabilities = { @DAResource.Capability(name = "can_create", key = "can.create.key", impliedCapabilities = { @DAResource.Capability.Reference(name = "can_view") }), @DAResource.Capability(name = "can_view", key = "can.view.key"), @DAResource.Capability(name = "can_update", key = "can.update.key", impliedCapabilities = { @DAResource.Capability.Reference(name = "can_view") }), @DAResource.Capability(name = "can_delete", key = "can.delete.key", impliedCapabilities = { @DAResource.Capability.Reference(name = "can_view") }), @DAResource.Capability(name = "can_publish", key = "can.publish.key"), @DAResource.Capability(name = "can_associate", key = "can.associate.key") }, name = "mgdRepo") })

public final class NodeResourceType extends ResourceType {
    private static final long serialVersionUID = 1L;
    // Passed to the ResourceType superclass, where it identifies node resources.
    private static final String NAMESPACE_URI = "::content:node";
    // Returned by getTreeMode.
    private static final String TREE_MODE = "modeContentRepo";

    /**
     * Constructs the singleton default node resource type.
     */
    private NodeResourceType() {
        // Private, so the static field below is the only instance.
        super(NAMESPACE_URI);
    }
    
    /* (non-Javadoc)
     * @see com.bea.portal.tools.resource.ResourceType#getTreeMode()
     */
    public String getTreeMode() {
        return TREE_MODE;
    }

    // the singleton NodeResourceType
    private static final NodeResourceType defaultNodeResourceType = new NodeResourceType();
    
    /**
     * Returns the singleton node resource type.
     *
     * @return the singleton node resource type
     */
    public static NodeResourceType getNodeResourceType() {
        // Returns the same object on every call, so node builders and IDs all refer to one type.
        return defaultNodeResourceType;
    }
    
}
