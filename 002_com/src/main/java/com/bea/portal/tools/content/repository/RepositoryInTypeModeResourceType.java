/*
 * Declares the resource type for repositories in type mode as one shared instance under the
 * "::content:typeRepository" namespace with tree mode "modeType". Its annotations supply visitor
 * and @DAResource entitlement classes. Each annotation holds an unnamed class and a class named by
 * the "mgdRepo" constant. That constant is the same string
 * RepositoryInTypeModeResourceEnvironment.getName returns for a managed repository.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Both visitor classes list create, view, update, delete and instantiate. Create, update and
 * delete each name can_vis_view as implied, so a role given can_vis_update is declared to carry
 * view as well, while instantiate implies nothing. The managed class adds only can_vis_associate.
 */
@VisitorResource
(
    {   @VisitorResource.EntitlementClass
        (
            description = "These are the entitlement capabilities for a non-managed type repository",
            capabilities =
            {
                  @VisitorResource.Capability( name = "can_vis_create", key="can.create.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_view", key="can.view.key" )
                , @VisitorResource.Capability( name = "can_vis_update", key="can.update.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_delete", key="can.delete.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_instantiate", key="can.instantiate.key" )
            }
        )
        
        , @VisitorResource.EntitlementClass
        (
            name = RepositoryInTypeModeResourceEnvironment.MGD_REPO_ENV_NAME,
            description = "These are the entitlement capabilities for a managed type repository",
            capabilities =
            {
                  @VisitorResource.Capability( name = "can_vis_create", key="can.create.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_view", key="can.view.key" )
                , @VisitorResource.Capability( name = "can_vis_update", key="can.update.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_delete", key="can.delete.key", impliedCapabilities = @VisitorResource.Capability.Reference(name="can_vis_view") )
                , @VisitorResource.Capability( name = "can_vis_instantiate", key="can.instantiate.key" )
                , @VisitorResource.Capability( name = "can_vis_associate", key="can.associate.key" )
            }
        )
    }
)
@DAResource
(
    {
          // Same layout for @DAResource, with names lacking the vis_ segment. Each capability
          // reuses the key string of its visitor counterpart; for example, can_update and
          // can_vis_update both use "can.update.key". The managed class again adds only
          // can_associate.
          @DAResource.EntitlementClass
        (
            description = "These are the DA capabilities for a non-managed type repository",
            capabilities =
            {
                  @DAResource.Capability( name = "can_create", key="can.create.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_view", key="can.view.key" )
                , @DAResource.Capability( name = "can_update", key="can.update.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_delete", key="can.delete.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_instantiate", key="can.instantiate.key" )
            }
        )
        
        , @DAResource.EntitlementClass
        (
            name = RepositoryInTypeModeResourceEnvironment.MGD_REPO_ENV_NAME,
            description = "These are the DA capabilities for a managed type repository",
            capabilities =
            {
                  @DAResource.Capability( name = "can_create", key="can.create.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_view", key="can.view.key" )
                , @DAResource.Capability( name = "can_update", key="can.update.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_delete", key="can.delete.key", impliedCapabilities = @DAResource.Capability.Reference(name="can_view") )
                , @DAResource.Capability( name = "can_instantiate", key="can.instantiate.key" )
                , @DAResource.Capability( name = "can_associate", key="can.associate.key" )
            }
        )
    }
)
public class RepositoryInTypeModeResourceType
    extends ResourceType
{
  
    
    private static final long serialVersionUID = 1L;
    
    // Passed to ResourceType. It differs from the "::content:repository" and
    // "::content:repoRepository" namespaces of the other two repository types in this package.
    private static final String NAMESPACE_URI = "::content:typeRepository";
    
    // Returned unchanged by getTreeMode; the other two repository types use "modeContentRepo" and
    // "modeRepo".
    private static final String TREE_MODE = "modeType";


    // Created eagerly at class load and, given the private constructor, the only instance;
    // RepositoryInTypeModeIDBuilder binds every builder to it through getRepositoryResourceType.
    private static final RepositoryInTypeModeResourceType defaultRepositoryResourceType = new RepositoryInTypeModeResourceType();
    
    
    public static final RepositoryInTypeModeResourceType getRepositoryResourceType()
    {
        return RepositoryInTypeModeResourceType.defaultRepositoryResourceType;
    }
    

    public String getTreeMode() {
      return TREE_MODE;
    }
    
    
    // Private, so callers must go through getRepositoryResourceType and share the single instance.
    private RepositoryInTypeModeResourceType()
    {
        super( NAMESPACE_URI );
    }

    
}
