package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Library Templates Resource Types are added to ResourceManagers for the creation of
 * LibraryTemplatesIDs.
 */
@VisitorResource(@VisitorResource.EntitlementClass(description = "These are the Visitor Entitlement capabilities for the Portal Template Folder nodes (library)", capabilities = @VisitorResource.Capability(name = "view", key = "can.view.key")))
@DAResource(@DAResource.EntitlementClass(description = "These are the DA capabilities for the Portal Template Folder nodes (library)", capabilities = @DAResource.Capability(name = "Can Manage", key = "view.templates.key")))
public class LibraryTemplatesResourceType
    extends ResourceType
{

    // Unlike the library root, this type declares a single DA capability, "Can Manage", and it
    // implies no others.
    private static final long serialVersionUID = 1L;

    /**
     * Library Templates namespace uri:<br>"::portal:library:templates"
     */
    public static final String NAMESPACE_URI = "::portal:library:templates";

    // Created once when the class loads. The private constructor keeps this the only instance.
    private static final LibraryTemplatesResourceType defaultTemplatesResourceType =
        new LibraryTemplatesResourceType();

    /**
     * Retrieve the ID type for creating LibraryTemplateIDs
     * 
     * @return the id type
     */
    public static LibraryTemplatesResourceType getLibraryTemplatesResourceType()
    {
        return defaultTemplatesResourceType;
    }

    // A Single instance is used since all of its concrete instances are
    // mutually equivalent (have same type).
    private LibraryTemplatesResourceType()
    {
        super(NAMESPACE_URI);
    }
}
