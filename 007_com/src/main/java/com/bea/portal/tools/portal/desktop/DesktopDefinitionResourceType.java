/*
 * Provides the single shared resource type for one desktop definition, under NAMESPACE_URI;
 * DesktopDefinitionIDBuilder passes it to its superclass. The annotations declare one visitor
 * capability, "view", and one DAResource capability, "Can Manage", each with its key.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource( 
    @VisitorResource.EntitlementClass(
            description = "These are the entitlement capabilities for a Desktop",
            capabilities = {
                @VisitorResource.Capability( name = "view", key = "can.view.key")
            }
    )
)
@DAResource( 
    @DAResource.EntitlementClass(
            description = "These are the DA capabilities for a Desktop",
            capabilities = {
                @DAResource.Capability( name = "Can Manage", key = "manage.instance.key")
            }
    )
)
public final class DesktopDefinitionResourceType
    extends ResourceType
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    // The namespace ends in "definition", which separates it from the "definitions" type and the
    // plain desktop type.
    public static final String NAMESPACE_URI = "::portal:desktop:definition";

    private static final DesktopDefinitionResourceType defaultDesktopDefinitionResourceType = new DesktopDefinitionResourceType();

    public static DesktopDefinitionResourceType getDesktopDefinitionResourceType()
    {
        return defaultDesktopDefinitionResourceType;
    }

    // With a private constructor, callers have to go through getDesktopDefinitionResourceType and
    // its static instance.
    private DesktopDefinitionResourceType()
    {
        super(NAMESPACE_URI);
    }
}
