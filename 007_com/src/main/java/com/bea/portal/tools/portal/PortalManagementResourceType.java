package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The PortalManagementResourceType represents the resource type for the
 * entitlements for LorraZo. The role of this resource is to organize all
 * LorraZo entitlements so that the DA application has a single top level
 * node that it controls.
 */
@VisitorResource
@DAResource(@DAResource.EntitlementClass(
                quiescenceKey = "portalTopLevelNode",
                description = "These are the DA capabilities for the top level Portal Resources node",
                capabilities =
                {
                      @DAResource.Capability
                            (
                                  name = "Can Manage",
                                  key = "manage.all.definitions.and.instances.key",
                                  impliedCapabilities =
                                  {
                                       @DAResource.Capability.Reference(name = "Create/Remove Instances")
                                  }
                            ),
                            @DAResource.Capability
                            (
                                  name = "Create/Remove Instances",
                                  key = "create.remove.instances.key"
                            ),
                            @DAResource.Capability(
                                  name = "Use Definition",
                                  key = "use.definition.key"
                            )
                }
                )
           )
public final class PortalManagementResourceType extends ResourceType
{
    // The DA annotation above names its quiescence key "portalTopLevelNode". "Can Manage" implies
    // "Create/Remove Instances" by name, so the two names must stay in step.
    private static final long serialVersionUID = 1L;

    /**
     * The namespace uri of the PortalManagementResourceType is
     * defined to be ::portal:management.
     */
    public static final String NAMESPACE_URI = "::portal:management";

    // Created once when the class loads. The private constructor keeps this the only instance.
    private static final PortalManagementResourceType defaultPortalManagementResourceType =
        new PortalManagementResourceType();

    /**
     * Retrieve the ID type for creating the PortalManagementResourceType
     * 
     * @return the PortalManagementResourceType
     */
    public static PortalManagementResourceType getPortalManagementResourceType()
    {
        return defaultPortalManagementResourceType;
    }

    // A Single instance is used since all of its concrete instances are
    // mutually equivalent (have same type).
    private PortalManagementResourceType()
    {
        super(NAMESPACE_URI);
    }
}
