/*
 * Defines the single resource type for library community template folders, built when the class
 * loads with the plural templates namespace and reached through the static getter. The annotations
 * declare one visitor capability, view, and one delegated administration capability, Can Manage,
 * each with its own key.
 */
package com.bea.portal.tools.portal.community;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Resource type for library communities templates folders.
 */
@VisitorResource(@VisitorResource.EntitlementClass(
        description = "These are the Visitor Entitlement capabilities "
                + "for the Portal Community Template Folder nodes (library)",
        capabilities = {@VisitorResource.Capability(
        name = "view",
        key = "can.view.key")}))
@DAResource(@DAResource.EntitlementClass(
        description = "These are the DA capabilities"
                + " for the Portal Community Template Folder nodes (library)",
        capabilities = {@DAResource.Capability(
        name = "Can Manage",
        key = "view.templates.key")}))
public class LibraryCommunityTemplatesResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;

    // LibraryCommunityTemplatesIDBuilder passes this singleton to its base class, so builders of
    // these IDs use this plural namespace rather than the singular template one.
    public static final String NAMESPACE_URI = "::portal:library:community:templates";

    private static final LibraryCommunityTemplatesResourceType
            defaultCommunityTemplatesResourceType =
            new LibraryCommunityTemplatesResourceType();

    public static LibraryCommunityTemplatesResourceType
            getLibraryCommunityTemplatesResourceType() {
        return defaultCommunityTemplatesResourceType;
    }

    private LibraryCommunityTemplatesResourceType() {
        super(NAMESPACE_URI);
    }

}
