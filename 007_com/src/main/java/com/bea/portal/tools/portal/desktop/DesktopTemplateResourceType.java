/*
 * Defines the resource type for a single desktop template as one shared instance, tied to the
 * namespace URI below. The annotations declare its entitlement capabilities: a visitor "view"
 * capability, and the DA capabilities "Can Manage" and "Use Definition", each named by a resource
 * key. DesktopTemplateIDBuilder passes this instance to its superclass, so its IDs carry this
 * type.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
(
    @VisitorResource.EntitlementClass
    (
        description = "These are the entitlement capabilities for a Desktop " +
            "Template under a Portal Instance",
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
        description = "These are the DA capabilities for a Desktop " +
            "Template under a Portal Instance",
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
public final class DesktopTemplateResourceType
    extends ResourceType
{
    private static final long serialVersionUID = 1;

    // Differs from the collection type's namespace, which ends in "templates", so a single
    // template and a template collection are separate types.
    public final static String NAMESPACE_URI =
        "::portal:desktop:template";

    public static DesktopTemplateResourceType getDesktopTemplateResourceType()
    {
        return defaultDesktopTemplateResourceType;
    }

    // Declared after the getter, but it is still set during class initialization, before any
    // caller can reach the getter.
    private static final DesktopTemplateResourceType defaultDesktopTemplateResourceType =
        new DesktopTemplateResourceType();

    // Private, so the shared instance is the only one.
    private DesktopTemplateResourceType()
    {
        super( NAMESPACE_URI );
    }
}
