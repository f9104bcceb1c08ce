/*
 * Defines the resource type for the group of portal page definitions as one shared instance,
 * created at class initialization and returned by the static getter, since the private constructor
 * blocks any other instance. The annotations declare the visitor capabilities view, edit and
 * delete, and two delegated-administration capabilities, where Can Manage implies Create/Remove
 * Instances.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Resource type for interacting with page definitions.
 *
 */
@VisitorResource(@VisitorResource.EntitlementClass(
        description = "These are the entitlement capabilities for Portal Page Definitions",
        capabilities = {
                @VisitorResource.Capability(
                        name = "view",
                        key = "can.view.key"
                ),
                @VisitorResource.Capability(
                        name = "edit",
                        key = "can.edit.key"
                ),
                @VisitorResource.Capability(
                        name = "delete",
                        key = "can.remove.key"
                )
        }
))
@DAResource(@DAResource.EntitlementClass(
        description = "These are the DA capabilities for the Portal Page Definitions",
        capabilities = {
                @DAResource.Capability(
                        name = "Can Manage",
                        key = "manage.definition.key",
                        impliedCapabilities = @DAResource.Capability.Reference(
                                name = "Create/Remove Instances"
                        )
                ),
                @DAResource.Capability(
                        name = "Create/Remove Instances",
                        key = "create.remove.instances.key"
                )
        }
))
public final class PageDefinitionsResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;

    // Namespace passed to the base type; as a compile-time constant it is already set when the
    // static singleton below runs the constructor during class initialization.
    public static final String NAMESPACE_URI = "::portal:page:definitions";

    // Created once when the class is initialized, so every caller of the getter receives this same
    // object.
    private static final PageDefinitionsResourceType defaultPageDefinitionsResourceType = new PageDefinitionsResourceType();

    /**
     * Get the default page definitions resource type.
     *
     * @return The default page definitions resource type
     */
    public static PageDefinitionsResourceType getPageDefinitionsResourceType() {
        return defaultPageDefinitionsResourceType;
    }

    /**
     * Create a new page definitions resource type.
     */
    private PageDefinitionsResourceType() {
        // The namespace is the only value handed to the base class.
        super(NAMESPACE_URI);
    }

}
