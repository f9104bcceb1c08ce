/*
 * Defines the single resource type for one community template. The type is identified by its
 * namespace string and carries the visitor and DA entitlement capabilities that are declared for
 * it as annotations.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Visitors get one "view" capability, and DA roles get "Can Manage" and "Use Definition"; each
 * capability is paired with a key string.
 */
@VisitorResource(
        @VisitorResource.EntitlementClass(
                description = "These are the entitlement capabilities for a "
                        + "Community Template under a Portal Instance",
                capabilities = {
                        @VisitorResource.Capability(
                                name = "view", 
                                key = "can.view.key")
                        }
        ) 
)
@DAResource (
        @DAResource.EntitlementClass (
                description = "These are the DA capabilities for a Community Template under a Portal Instance",
                capabilities = {
                    @DAResource.Capability(
                            name = "Can Manage", 
                            key = "manage.instance.key"),
                    @DAResource.Capability(
                            name = "Use Definition", 
                            key = "use.instance.key")
                }
        )
)
public final class CommunityTemplateResourceType
    extends ResourceType {

    private static final long serialVersionUID = 1L;

    // Differs from the collection type's namespace only by its final "s", so the two must not be
    // swapped.
    public static final String NAMESPACE_URI = "::portal:community:template";

    // Created eagerly when the class loads. The private constructor makes this the only instance,
    // and CommunityTemplateIDBuilder passes it to its base class.
    private static final CommunityTemplateResourceType defaultCommunityTemplateResourceType
         = new CommunityTemplateResourceType(); 

    public static CommunityTemplateResourceType getCommunityTemplateResourceType() {
        return defaultCommunityTemplateResourceType;
    }

    private CommunityTemplateResourceType() {
        super(NAMESPACE_URI);
    }

}
