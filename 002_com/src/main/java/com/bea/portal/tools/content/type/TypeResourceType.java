/*
 * Defines the singleton resource type for content types, with namespace "::content:type" and tree
 * mode "modeType". It also carries the entitlement capabilities used for visitor checks and for
 * delegated-administration checks. Each annotation declares two entitlement classes: an unnamed
 * one for types in non-managed repositories and one named "mgdRepo" for managed repositories. The
 * managed class adds an associate capability. In both classes, create, update and delete imply
 * view, while instantiate implies nothing. The constructor is private, so getTypeResourceType,
 * which TypeIDBuilder calls, hands out the only instance.
 */
package com.bea.portal.tools.content.type;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * A TypeResourceType describes the metadata associated with a type resource.
 *
 */
@VisitorResource({
	// The unnamed class lists five capabilities: create, view, update, delete and instantiate. The
	// "mgdRepo" class below lists those five plus associate. Each capability key matches the key
	// of its delegated-administration counterpart.
	@VisitorResource.EntitlementClass(
			description="These are the entitlement capabilities for a content type node in a non-managed repository",
			capabilities={
					@VisitorResource.Capability(
							name="can_vis_create",
							key="can.create.key",
							impliedCapabilities=@VisitorResource.Capability.Reference(name="can_vis_view")
					),
					@VisitorResource.Capability(
							name="can_vis_view",
							key="can.view.key"
					),
					@VisitorResource.Capability(
							name="can_vis_update",
							key="can.update.key",
							impliedCapabilities=@VisitorResource.Capability.Reference(name="can_vis_view")
					),
					@VisitorResource.Capability(
							name="can_vis_delete",
							key="can.delete.key",
							impliedCapabilities=@VisitorResource.Capability.Reference(name="can_vis_view")
					),
					@VisitorResource.Capability(
							name="can_vis_instantiate",
							key="can.instantiate.key"
					)
			}
	),
	@VisitorResource.EntitlementClass(
			name="mgdRepo",
			description="These are the entitlement capabilities for a content type node in a managed repository",
			capabilities={
					@VisitorResource.Capability(
							name="can_vis_create",
							key="can.create.key",
							impliedCapabilities=@VisitorResource.Capability.Reference(name="can_vis_view")
					),
					@VisitorResource.Capability(
							name="can_vis_view",
							key="can.view.key"
					),
					@VisitorResource.Capability(
							name="can_vis_update",
							key="can.update.key",
							impliedCapabilities=@VisitorResource.Capability.Reference(name="can_vis_view")
					),
					@VisitorResource.Capability(
							name="can_vis_delete",
							key="can.delete.key",
							impliedCapabilities=@VisitorResource.Capability.Reference(name="can_vis_view")
					),
					@VisitorResource.Capability(
							name="can_vis_instantiate",
							key="can.instantiate.key"
					),
					@VisitorResource.Capability(
							name="can_vis_associate",
							key="can.associate.key"
					)
			}
	)
})
@DAResource({
	// These mirror the visitor classes one for one, using names without the "vis" part. Any change
	// to a class here should be kept in step with its visitor twin.
	@DAResource.EntitlementClass(
			description="These are the DA capabilities for a content type node in a non-managed repository",
			capabilities={
					@DAResource.Capability(
							name="can_create",
							key="can.create.key",
							impliedCapabilities=@DAResource.Capability.Reference(name="can_view")
					),
					@DAResource.Capability(
							name="can_view",
							key="can.view.key"
					),
					@DAResource.Capability(
							name="can_update",
							key="can.update.key",
							impliedCapabilities=@DAResource.Capability.Reference(name="can_view")
					),
					@DAResource.Capability(
							name="can_delete",
							key="can.delete.key",
							impliedCapabilities=@DAResource.Capability.Reference(name="can_view")
					),
					@DAResource.Capability(
							name="can_instantiate",
							key="can.instantiate.key"
					)
			}
	),
	@DAResource.EntitlementClass(
			name="mgdRepo",
			description="These are the DA capabilities for a content type node in a managed repository",
			capabilities={
					@DAResource.Capability(
							name="can_create",
							key="can.create.key",
							impliedCapabilities=@DAResource.Capability.Reference(name="can_view")
					),
					@DAResource.Capability(
							name="can_view",
							key="can.view.key"
					),
					@DAResource.Capability(
							name="can_update",
							key="can.update.key",
							impliedCapabilities=@DAResource.Capability.Reference(name="can_view")
					),
					@DAResource.Capability(
							name="can_delete",
							key="can.delete.key",
							impliedCapabilities=@DAResource.Capability.Reference(name="can_view")
					),
					@DAResource.Capability(
							name="can_instantiate",
							key="can.instantiate.key"
					),
					@DAResource.Capability(
							name="can_associate",
							key="can.associate.key"
					)
			}
	)
})
public class TypeResourceType extends ResourceType {
    // Kept at 1 so serialized instances stay readable as long as the class shape is compatible.
    private final static long serialVersionUID = 1L;
    // PropertyDefinitionResourceType uses "::content:type:property", which extends this namespace
    // by one segment.
    private final static String NAMESPACE_URI = "::content:type";
    // Property definitions return the same "modeType", so both kinds of resource show up in the
    // same tree mode.
    private final static String TREE_MODE = "modeType";
    // NAMESPACE_URI is a compile-time constant, so it is already set when this instance is built
    // during class initialization.
    private static final TypeResourceType defaultTypeResourceType = new TypeResourceType();

    /**
     * @return the default instance of TypeResourceType.
     */
    public final static TypeResourceType getTypeResourceType() {
        // Every call returns this single instance, so comparisons against it agree across callers.
        return defaultTypeResourceType;
    }

    /**
     * @return the tree mode used for types.
     */
    public String getTreeMode() {
        // The same constant is returned whatever the instance state.
        return TREE_MODE;
    }

    // Being private, the constructor blocks any instance besides the static one.
    private TypeResourceType() {
        // The namespace given to the base type identifies type resources.
        super(NAMESPACE_URI);
    }

}
