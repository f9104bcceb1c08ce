/*
 * Defines the single resource type for repositories in the repository mode of the content tree,
 * with namespace "::content:repoRepositories" and tree mode "modeRepo". Its annotations give
 * visitors one capability, can_vis_manage, and delegated administrators one capability, Can
 * Manage. Both use the key can.manage.key. Each annotation declares a single unnamed entitlement
 * class.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * This class represents the content repositories shown in repository mode
 * of the Content Tree in the portal.
 * 
 */
@VisitorResource(@VisitorResource.EntitlementClass(
        description="These are the entitlement capabilities for a repository in repo mode",
        capabilities={
            @VisitorResource.Capability(name="can_vis_manage", key="can.manage.key")
}))
@DAResource(@DAResource.EntitlementClass(
        description="These are the DA capabilities for a repository in repo mode",
        capabilities={
            @DAResource.Capability(name="Can Manage", key="can.manage.key")
               
}))
public final class RepositoriesInRepoModeResourceType extends ResourceType {
    private static final long serialVersionUID = 1L;

    private static final String NAMESPACE_URI = "::content:repoRepositories";
    private static final String TREE_MODE = "modeRepo";
    // The only instance is created when the class loads, and the constructor is private, so
    // getRepositoriesResourceType returns the same object on every call.
    private static final RepositoriesInRepoModeResourceType defaultRepositoriesResourceType
            = new RepositoriesInRepoModeResourceType();

    public static RepositoriesInRepoModeResourceType getRepositoriesResourceType() {
        return defaultRepositoriesResourceType;
    }

    public String getTreeMode() {
        return TREE_MODE;
    }

    private RepositoriesInRepoModeResourceType() {
        super(NAMESPACE_URI);
    }

}
