/*
 * Defines the resource type for page definitions and declares its entitlement capabilities through
 * annotations. Visitors get view, edit and delete. For DA there are two capabilities, and Can
 * Manage implies Create/Remove Instances. Each capability carries a key string alongside its name.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource(
    @VisitorResource.EntitlementClass(
        description = "These are the entitlement capabilities for a Portal Page Definition",
        capabilities = {
            @VisitorResource.Capability(name = "view", key = "can.view.key"),
            @VisitorResource.Capability(name = "edit", key = "can.edit.key"),
            @VisitorResource.Capability(name = "delete", key = "can.remove.key")
        }
    )
)
@DAResource(
    @DAResource.EntitlementClass(
        description = "These are the DA capabilities for a Portal Page Definition",
        capabilities = {
            @DAResource.Capability(
                name = "Can Manage", 
                key = "manage.definition.key",
                impliedCapabilities = {
                    @DAResource.Capability.Reference(name = "Create/Remove Instances")
                }
            ),
            @DAResource.Capability(name = "Create/Remove Instances", key = "create.remove.instances.key")
        }
    )
)

public final class PageDefinitionResourceType
    extends ResourceType
{
    private static final long serialVersionUID = 1L;

    // The namespace URI that the constructor passes to the base resource type.
    public static final String NAMESPACE_URI = "::portal:page:definition";

    // Created eagerly when the class loads. The constructor is private, so this class creates no
    // other instance, and the getter always returns this one.
    private static final PageDefinitionResourceType defaultPageDefinitionResourceType = new PageDefinitionResourceType();

    public static PageDefinitionResourceType getPageDefinitionResourceType()
    {
        return defaultPageDefinitionResourceType;
    }

    private PageDefinitionResourceType()
    {
        super(NAMESPACE_URI);
    }
}
