/*
 * Holds the single community definition resource type, created once in the static initializer with
 * the namespace ::portal:community:definition. Because the constructor is private, the instance is
 * reachable only through getCommunityDefinitionResourceType. The annotations attach entitlement
 * capabilities to the type: a VisitorResource capability named view with key can.view.key, and a
 * DAResource capability named Can Manage with key manage.instance.key.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource(
@VisitorResource.EntitlementClass(
    description = "These are the entitlement capabilities for a Community Definition",
    capabilities = {
@VisitorResource.Capability(
        name = "view", key = "can.view.key"
        )
    }
    )
)
@DAResource(
    @DAResource.EntitlementClass(
     description = "These are the DA capabilities for a Community Definition",
     capabilities = {
    @DAResource.Capability(
                name = "Can Manage",
                key = "manage.instance.key")
    }
    )
)
public final class CommunityDefinitionResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_URI = "::portal:community:definition";

    private static final CommunityDefinitionResourceType defaultCommunityDefinitionResourceType;

    static {
        defaultCommunityDefinitionResourceType = new CommunityDefinitionResourceType();
    }

    /**
     * Gets the <code>CommunityDefinitionResourceType</code>.
     */
    public static CommunityDefinitionResourceType getCommunityDefinitionResourceType() {
        // CommunityDefinitionIDBuilder obtains the type through this getter, so every builder of
        // that class shares the one instance.
        return defaultCommunityDefinitionResourceType;
    }

    /**
     * Constructs a new <code>CommunityDefinitionResourceType</code>.
     */
    private CommunityDefinitionResourceType() {
        super(NAMESPACE_URI);
    }

}
