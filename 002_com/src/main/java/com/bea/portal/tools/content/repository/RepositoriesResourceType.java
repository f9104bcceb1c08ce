/*
 * Defines the single resource type for the virtual content repository, with namespace
 * "::content:repositories" and tree mode "modeContentRepo". RepositoriesIDBuilder hands this
 * instance to its superclass, so every RepositoriesID uses this type. The visitor and
 * delegated-admin annotations declare the capabilities and how they imply one another. Each
 * annotation splits its capabilities into a class for when no repository is managed and a class
 * named mgdRepo for when at least one is.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The unnamed classes hold four capabilities: create, view, update and delete. Create, update and
 * delete each imply view, so granting can_vis_delete also grants can_vis_view. The mgdRepo classes
 * repeat those four and add publish and associate, which imply nothing. Unlike the type-mode type,
 * no class here has an instantiate capability. Visitor names carry a "vis_" infix, but both kinds
 * share the same keys, such as can.publish.key.
 */
@VisitorResource({@VisitorResource.EntitlementClass(
        description="These are the entitlement capabilities for the virtual content repository when no repositories are managed",
        capabilities={
            @VisitorResource.Capability(name="can_vis_create", key="can.create.key",
                    impliedCapabilities=
                        @VisitorResource.Capability.Reference(name="can_vis_view")),
            @VisitorResource.Capability(name="can_vis_view", key="can.view.key"),
            @VisitorResource.Capability(name="can_vis_update", key="can.update.key",
                    impliedCapabilities=
                        @VisitorResource.Capability.Reference(name="can_vis_view")),
            @VisitorResource.Capability(name="can_vis_delete", key="can.delete.key",
                    impliedCapabilities=
                        @VisitorResource.Capability.Reference(name="can_vis_view"))
        }),
@VisitorResource.EntitlementClass(
        name="mgdRepo",
        description="These are the entitlement capabilities for the virtual content repository when at least one repository is managed",
         capabilities={
                @VisitorResource.Capability(name="can_vis_create", key="can.create.key",
                        impliedCapabilities=
                            @VisitorResource.Capability.Reference(name="can_vis_view")),
                @VisitorResource.Capability(name="can_vis_view", key="can.view.key"),
                @VisitorResource.Capability(name="can_vis_update", key="can.update.key",
                        impliedCapabilities=
                            @VisitorResource.Capability.Reference(name="can_vis_view")),
                @VisitorResource.Capability(name="can_vis_delete", key="can.delete.key",
                        impliedCapabilities=
                            @VisitorResource.Capability.Reference(name="can_vis_view")),
                @VisitorResource.Capability(name="can_vis_publish", key="can.publish.key"),
                @VisitorResource.Capability(name="can_vis_associate", key="can.associate.key")
        }
)})
@DAResource({@DAResource.EntitlementClass(
        description="These are the DA capabilities for the virtual content repository when no repositories are managed",
        capabilities={
            @DAResource.Capability(name="can_create", key="can.create.key",
                    impliedCapabilities=
                        @DAResource.Capability.Reference(name="can_view")),
            @DAResource.Capability(name="can_view", key="can.view.key"),
            @DAResource.Capability(name="can_update", key="can.update.key",
                    impliedCapabilities=
                        @DAResource.Capability.Reference(name="can_view")),
            @DAResource.Capability(name="can_delete", key="can.delete.key",
                    impliedCapabilities=
                        @DAResource.Capability.Reference(name="can_view"))
        }),
@DAResource.EntitlementClass(
        name="mgdRepo",
        description="These are the entitlement capabilities for the virtual content repository when at least one repository is managed",
        capabilities={
                @DAResource.Capability(name="can_create", key="can.create.key",
                        impliedCapabilities=
                            @DAResource.Capability.Reference(name="can_view")),
                @DAResource.Capability(name="can_view", key="can.view.key"),
                @DAResource.Capability(name="can_update", key="can.update.key",
                        impliedCapabilities=
                            @DAResource.Capability.Reference(name="can_view")),
                @DAResource.Capability(name="can_delete", key="can.delete.key",
                        impliedCapabilities=
                            @DAResource.Capability.Reference(name="can_view")),
                @DAResource.Capability(name="can_publish", key="can.publish.key"),
                @DAResource.Capability(name="can_associate", key="can.associate.key")
}
)})
public final class RepositoriesResourceType extends ResourceType {
   
    
    private static final long serialVersionUID = 1L;

    // The namespace given to ResourceType keeps this type apart from the
    // "::content:typeRepositories" and "::content:repoRepositories" types.
    private static final String NAMESPACE_URI = "::content:repositories";
    // getTreeMode returns this fixed value, the only content-repository mode among the three
    // repository types.
    private static final String TREE_MODE = "modeContentRepo";
    // The instance is created eagerly when the class loads, so getRepositoriesResourceType never
    // returns null and always returns the same object.
    private static final RepositoriesResourceType defaultRepositoriesResourceType
            = new RepositoriesResourceType();

    public static RepositoriesResourceType getRepositoriesResourceType() {
        return defaultRepositoriesResourceType;
    }

    public String getTreeMode() {
        return TREE_MODE;
    }

    // Because the constructor is private, the static field above is the only place an instance is
    // made.
    private RepositoriesResourceType() {
        super(NAMESPACE_URI);
    }
    
}
