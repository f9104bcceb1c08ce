/*
 * Defines the resource type for repositories in repo mode as one shared instance under the
 * "::content:repoRepository" namespace, with tree mode "modeRepo". Its annotations declare one
 * visitor entitlement class and one @DAResource entitlement class. Each has a single manage
 * capability under "can.manage.key", and neither class is named for a managed environment.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

@VisitorResource
(
    {
        @VisitorResource.EntitlementClass
        (
            description = "These are the entitlement capabilities for a repository in repo mode",
            capabilities =
            {
                @VisitorResource.Capability( name = "can_vis_manage", key="can.manage.key" )
            }
        )
    }
)
@DAResource
(
    {
        @DAResource.EntitlementClass
        (
            description = "These are the DA capabilities for a repository in repo mode",
            capabilities =
            {
                @DAResource.Capability( name = "Can Manage", key="can.manage.key" )
            }
        )
    }
)
public class RepositoryInRepoModeResourceType
    extends ResourceType
{
  
    
    private static final long serialVersionUID = 1L;
    
    private static final String NAMESPACE_URI = "::content:repoRepository";
    
    private static final String TREE_MODE = "modeRepo";
    
    
    // Built eagerly when the class loads. With the private constructor it is the only instance,
    // and every RepositoryInRepoModeIDBuilder is bound to it.
    private static final RepositoryInRepoModeResourceType defaultRepositoryResourceType = new RepositoryInRepoModeResourceType();
    
    
    public static final RepositoryInRepoModeResourceType getRepositoryResourceType()
    {
        return RepositoryInRepoModeResourceType.defaultRepositoryResourceType;
    }
    

    public String getTreeMode() {
      return TREE_MODE;
    }
    
    
    private RepositoryInRepoModeResourceType()
    {
        super( NAMESPACE_URI );
    }

}
