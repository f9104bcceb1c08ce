package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Library Resource Types are added to ResourceManagers for the creation of
 * LibraryIDs.
 */
@VisitorResource(@VisitorResource.EntitlementClass(
          description = "These are the entitlement capabilities for the Portal Library",
          capabilities = @VisitorResource.Capability(name = "view", key = "can.view.key")
      )
)
@DAResource(@DAResource.EntitlementClass(
          description = "These are the DA capabilities for the Portal Library",
          capabilities =
          {
                @DAResource.Capability
                (
                      name = "Can Manage",
                      key = "manage.definition.key",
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
public final class LibraryResourceType extends ResourceType
{
    // In the DA capabilities above, "Can Manage" implies "Create/Remove Instances" by name.
    // Renaming that capability requires changing the reference too.
    private static final long serialVersionUID = 1L;

    /**
     * Library namespace uri:<br>"::portal:library"
     */
    public static final String NAMESPACE_URI = "::portal:library";

    // Created once when the class loads. The private constructor keeps this the only instance.
    private static final LibraryResourceType defaultLibraryResourceType =
        new LibraryResourceType();

    /**
     * Retrieve the ID type for creating LibraryIDs
     * 
     * @return the id type 
     */
    public static LibraryResourceType getLibraryResourceType()
    {
        return defaultLibraryResourceType;
    }

    // A Single instance is used since all of its concrete instances are
    // mutually equivalent (have same type).
    private LibraryResourceType()
    {
        super(NAMESPACE_URI);
    }
}
