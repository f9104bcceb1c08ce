/*
 * Defines the one resource type for the portal layouts collection, identified by its namespace
 * URI. It is annotated with VisitorResource and with the DAResource capabilities it grants. The
 * private constructor and the static instance give every caller the same object, so type
 * comparisons can use getLayoutsResourceType().
 */
package com.bea.portal.tools.portal.layout;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource(
    @DAResource.EntitlementClass(
        description = "These are the DA capabilities for the Portal Layouts",
        capabilities =
        {
            @DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
            @DAResource.Capability(name = "Use Definition", key = "use.definition.key")
        }
    ))
public final class LayoutsResourceType
    extends ResourceType
{
    private static final long serialVersionUID = 1L;

    /** This is the namespace URI for the ResourceType. */
    public static final String NAMESPACE_URI = "::portal:layouts";

    // The instance is built once during class initialization, so the getter always returns this
    // same non-null object.
    private static final LayoutsResourceType defaultLayoutsResourceType =
        new LayoutsResourceType();

    public static LayoutsResourceType getLayoutsResourceType()
    {
        return defaultLayoutsResourceType;
    }

    private LayoutsResourceType()
    {
        super(NAMESPACE_URI);
    }
}
