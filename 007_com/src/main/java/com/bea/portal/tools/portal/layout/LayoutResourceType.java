/*
 * Defines the one resource type for a portal layout, identified by its namespace URI. It is
 * annotated with VisitorResource and with the DAResource capabilities it grants. The private
 * constructor and the static instance make every caller share one object, so type checks can
 * compare against getLayoutResourceType().
 */
package com.bea.portal.tools.portal.layout;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
@DAResource(
    @DAResource.EntitlementClass(
        description = "These are the DA capabilities for a Portal Layout",
        capabilities =
        {
            @DAResource.Capability(name = "Can Manage", key = "manage.definition.key"),
            @DAResource.Capability(name = "Use Definition", key = "use.definition.key")
        }
    ))
public final class LayoutResourceType
    extends ResourceType
{
    private static final long serialVersionUID = 1L;

    /** This is the namespace URI for the ResourceType. */
    public static final String NAMESPACE_URI = "::portal:layout";

    // The instance is created during class initialization, so the getter never returns null.
    private static final LayoutResourceType defaultLayoutResourceType =
        new LayoutResourceType();

    public static LayoutResourceType getLayoutResourceType()
    {
        return defaultLayoutResourceType;
    }

    private LayoutResourceType()
    {
        super(NAMESPACE_URI);
    }
}
