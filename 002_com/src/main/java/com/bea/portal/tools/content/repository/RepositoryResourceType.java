/*
 * Declares the resource type for content repositories as one shared instance under the
 * "::content:repository" namespace, with tree mode "modeContentRepo". RepositoryIDBuilder binds
 * every builder to this instance. Its visitor and @DAResource annotations each hold an unnamed
 * entitlement class and one named by the "mgdRepo" constant. That constant is the name
 * RepositoryResourceEnvironment gives a repository that RepositoryID found to be managed.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Unlike the type-mode classes, neither visitor class here has an instantiate capability. Both
 * list create, view, update and delete, with create, update and delete naming can_vis_view as
 * implied. The managed class adds can_vis_publish and can_vis_associate, and neither of those
 * declares an implied capability.
 */
@VisitorResource
(
    {   @VisitorResource.EntitlementClass
        (
            description = "These are the entitlement capabilities for a non-managed content repository",
            capabilities =
            {
                  @VisitorResource.Capability( name = "can_vis_create", key="can.create.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_view", key="can.view.key" )
                , @VisitorResource.Capability( name = "can_vis_update", key="can.update.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_delete", key="can.delete.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
            }
        )
        
        , @VisitorResource.EntitlementClass
        (
            name = RepositoryResourceEnvironment.MGD_REPO_ENV_NAME,
            description = "These are the entitlement capabilities for a managed content repository",
            capabilities =
            {
                  @VisitorResource.Capability( name = "can_vis_create", key="can.create.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_view", key="can.view.key" )
                , @VisitorResource.Capability( name = "can_vis_update", key="can.update.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_delete", key="can.delete.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_publish", key="can.publish.key" )
                , @VisitorResource.Capability( name = "can_vis_associate", key="can.associate.key" )
            }
        )
    }
)
@DAResource
(
    {
          // Mirrors the visitor classes with the vis_ segment dropped from each name while keeping
          // the same key strings. For example, can_publish and can_vis_publish both use
          // "can.publish.key". Only the managed class offers can_publish and can_associate.
          @DAResource.EntitlementClass
        (
            description = "These are the DA capabilities for a non-managed content repository",
            capabilities =
            {
                  @DAResource.Capability( name = "can_create", key="can.create.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_view", key="can.view.key" )
                , @DAResource.Capability( name = "can_update", key="can.update.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_delete", key="can.delete.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
            }
        )
        
        , @DAResource.EntitlementClass
        (
            name = RepositoryResourceEnvironment.MGD_REPO_ENV_NAME,
            description = "These are the DA capabilities for a managed content repository",
            capabilities =
            {
                  @DAResource.Capability( name = "can_create", key="can.create.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_view", key="can.view.key" )
                , @DAResource.Capability( name = "can_update", key="can.update.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_delete", key="can.delete.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_publish", key="can.publish.key" )
                , @DAResource.Capability( name = "can_associate", key="can.associate.key" )
            }
        )
    }
)
public class RepositoryResourceType
    extends ResourceType
{
  
    
    private static final long serialVersionUID = 1L;
    
    // Passed to ResourceType. It is distinct from the "::content:typeRepository" and
    // "::content:repoRepository" namespaces of the two mode-specific repository types.
    private static final String NAMESPACE_URI = "::content:repository";
    
    // Returned as is by getTreeMode; the type-mode and repo-mode types use "modeType" and
    // "modeRepo".
    private static final String TREE_MODE = "modeContentRepo";


    // Built eagerly at class load; with the private constructor this is the only instance, and
    // getRepositoryResourceType hands out the same object to every caller.
    private static final RepositoryResourceType defaultRepositoryResourceType = new RepositoryResourceType();
    
    
    public static final RepositoryResourceType getRepositoryResourceType()
    {
        return RepositoryResourceType.defaultRepositoryResourceType;
    }
    

    public String getTreeMode() {
      return TREE_MODE;
    }
    
    
    // Private, so the single eager instance is the only one and callers reach it through
    // getRepositoryResourceType.
    private RepositoryResourceType()
    {
        super( NAMESPACE_URI );
    }

    
}
