/*
 * Defines the resource type for the collection of desktop templates under a portal instance, as
 * one shared instance with the "templates" namespace URI. The annotations give a visitor "view"
 * capability and the DA capabilities "Can Manage" and "Use Definition", using the same keys as the
 * single-template type. DesktopTemplatesIDBuilder passes this instance to its superclass, so
 * collection IDs carry this type.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
(
    @VisitorResource.EntitlementClass
    (
        description = "These are the entitlement capabilities for the " +
            "collection of Desktop Templates under a Portal Instance",
        capabilities =
        {
            @VisitorResource.Capability
            (
                name = "view",
                key = "can.view.key"
            )
        }
    )
)
@DAResource
(
    @DAResource.EntitlementClass
    (
        description = "These are the DA capabilities for the " +
            "collection of Desktop Templates under a Portal Instance",
        capabilities =
        {
            @DAResource.Capability
            (
                name = "Can Manage",
                key = "manage.instance.key"
            ),
            @DAResource.Capability
            (
                name = "Use Definition",
                key = "use.instance.key"
            )
        }
    )
)
public final class DesktopTemplatesResourceType
    extends ResourceType
{
    private static final long serialVersionUID = 1;

    // Ends in "templates", which keeps it apart from the single-template namespace.
    public final static String NAMESPACE_URI =
        "::portal:desktop:templates";

    public static DesktopTemplatesResourceType getDesktopTemplatesResourceType()
    {
        return defaultDesktopTemplatesResourceType;
    }

    // Set during class initialization, so the getter above never returns it before it exists.
    private static final DesktopTemplatesResourceType defaultDesktopTemplatesResourceType =
        new DesktopTemplatesResourceType();

    // Private, so the shared instance is the only one.
    private DesktopTemplatesResourceType()
    {
        super( NAMESPACE_URI );
    }
}
