/*
 * Defines the single resource type for the virtual type repository shown in type mode, with
 * namespace "::content:typeRepositories" and tree mode "modeType". Each annotation declares two
 * entitlement classes. The unnamed class is described for when no repository is managed and holds
 * create, view, update, delete and instantiate. The class named mgdRepo is described for when at
 * least one repository is managed and adds associate. Create, update and delete each imply view,
 * so granting can_update also grants can_view. View, instantiate and associate imply nothing.
 * Visitor and delegated-admin capabilities use the same keys; the visitor names carry a "vis_"
 * infix.
 */
package com.bea.portal.tools.content.repository;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * This class represents the virtual type repository obtained in "Mode By Type"
 * under the root node of the Content Tree in the portal.
 * 
 */
@VisitorResource({@VisitorResource.EntitlementClass(
        description="These are the entitlement capabilities for the virtual type repository when no repositories are managed",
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
            @VisitorResource.Capability(name="can_vis_instantiate", key="can.instantiate.key")
}),
@VisitorResource.EntitlementClass(
        name="mgdRepo",
        description="These are the entitlement capabilities for the virtual type repository when at least one repository is managed",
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
            @VisitorResource.Capability(name="can_vis_instantiate", key="can.instantiate.key"),
            @VisitorResource.Capability(name="can_vis_associate", key="can.associate.key")
})})
@DAResource({@DAResource.EntitlementClass(
        description="These are the DA capabilities for the virtual type repository when no repositories are managed",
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
            @DAResource.Capability(name="can_instantiate", key="can.instantiate.key")
}),
@DAResource.EntitlementClass(
        name="mgdRepo",
        description="These are the entitlement capabilities for the virtual type repository when at least one repository is managed",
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
            @DAResource.Capability(name="can_instantiate", key="can.instantiate.key"),
            @DAResource.Capability(name="can_associate", key="can.associate.key")
})})
public final class RepositoriesInTypeModeResourceType extends ResourceType {
    private static final long serialVersionUID = 1L;

    // The namespace given to ResourceType keeps this type apart from the "::content:repositories"
    // and "::content:repoRepositories" repository types.
    private static final String NAMESPACE_URI = "::content:typeRepositories";
    // getTreeMode returns this fixed value, "modeType", which tells this type-mode type apart from
    // "modeRepo" and "modeContentRepo".
    private static final String TREE_MODE = "modeType";
    // The instance is built eagerly when the class loads. Together with the private constructor,
    // this makes it the only instance of this type.
    private static final RepositoriesInTypeModeResourceType defaultRepositoriesResourceType
            = new RepositoriesInTypeModeResourceType();

    // RepositoriesInTypeModeIDBuilder passes this instance to its superclass, so every
    // RepositoriesInTypeModeID it builds refers to the same type object.
    public static RepositoriesInTypeModeResourceType getRepositoriesResourceType() {
        return defaultRepositoriesResourceType;
    }

    public String getTreeMode() {
        return TREE_MODE;
    }

    // Being private, the constructor can be reached only from the static field initializer above.
    private RepositoriesInTypeModeResourceType() {
        super(NAMESPACE_URI);
    }

}
