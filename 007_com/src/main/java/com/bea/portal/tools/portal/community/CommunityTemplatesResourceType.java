/*
 * Defines the single resource type for the collection of community templates under a portal. The
 * type is named by its namespace string and annotated with the visitor and DA capabilities that
 * apply to that collection.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Uses the same capability names and keys as the single-template type; only the descriptions
 * mention the collection.
 */
@VisitorResource(
        @VisitorResource.EntitlementClass(
                description = "These are the entitlement capabilities for the collection of "
                        + "Community Templates under a Portal Instance",
                capabilities = {
                        @VisitorResource.Capability(
                                name = "view", 
                                key = "can.view.key")
                        }
        ) 
)
@DAResource (
        @DAResource.EntitlementClass (
                description = "These are the DA capabilities for the collection of Community Templates under a Portal Instance",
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
public final class CommunityTemplatesResourceType
    extends ResourceType {

    private static final long serialVersionUID = 1L;

    // Ends in "templates", which separates collection URNs from the single-template ones under
    // "template".
    public static final String NAMESPACE_URI = "::portal:community:templates";

    // Sole instance, created when the class loads. The private constructor blocks any others, and
    // CommunityTemplatesIDBuilder passes this instance to its base class.
    private static final CommunityTemplatesResourceType defaultCommunityTemplatesResourceType
         = new CommunityTemplatesResourceType(); 

    public static CommunityTemplatesResourceType getCommunityTemplatesResourceType() {
        return defaultCommunityTemplatesResourceType;
    }

    private CommunityTemplatesResourceType() {
        super(NAMESPACE_URI);
    }

}
