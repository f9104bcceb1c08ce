package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The BookDefinitionsResourceType defines the resource type for all
 * book definitions (tab collections), which have a URN prefix of:
 * <pre><code>
 *      BookDefinitionsResourceType/(general-parameters)::portal:book:definitions
 * </code></pre>
 * <p>The general-parameters are defined by the
 * Resource Control Framework.
 * </p>
 *
 * The defined DA capabilities for any book definitions are:
 * <blockquote>
 * <pre>
 * Create/Remove Instances = [key: create.remove.instances.key, description: "Can Create/Remove Instances"]
 * Can Manage with implied capability: Create/Remove Instances
 *      = [key: manage.definition.key, description: "Can Manage", impliedCapability: "Create/Remove Instances"]
 * </pre>
 * </blockquote>
 */
@VisitorResource(value = @VisitorResource.EntitlementClass(
    description = "These are the entitlement capabilities for the Portal Book Definitions",
    capabilities = {
        @VisitorResource.Capability(
            name = "view"
            ,
            key = "can.view.key"),

        @VisitorResource.Capability(
            name = "edit"
            ,
            key = "can.edit.key"),

        @VisitorResource.Capability(
            name = "delete"
            ,
            key = "can.remove.key"),

        @VisitorResource.Capability(
            name = "minimized"
            ,
            key = "can.minimize.key"),

        @VisitorResource.Capability(
            name = "maximized"
            ,
            key = "can.maximize.key")
    }
))
@DAResource(value = @DAResource.EntitlementClass(
    description = "These are the DA capabilities for the Portal Book Definitions",
    capabilities = {
        @DAResource.Capability(name = "Can Manage", key = "manage.definition.key",
            impliedCapabilities = {
                @DAResource.Capability.Reference(name = "Create/Remove Instances")
            }
        ),

        @DAResource.Capability(name = "Create/Remove Instances",
            key = "create.remove.instances.key"
        )
    }
))
public final class BookDefinitionsResourceType
    extends ResourceType
{
 
    // Fixed serialization version; change it only when the serialized form changes incompatibly.
    private static final long serialVersionUID = 1L;

    // Namespace suffix of every book definitions URN. It differs from BookDefinitionResourceType's
    // only by the trailing "s", so the two must not be swapped.
    public final static String NAMESPACE_URI = "::portal:book:definitions";

    // Created eagerly when the class loads. With the private constructor this is the only
    // instance, so every BookDefinitionsIDBuilder shares it.
    private static final BookDefinitionsResourceType defaultBookDefinitionsResourceType
        = new BookDefinitionsResourceType();
    
    public static BookDefinitionsResourceType getBookDefinitionsResourceType()
    {
        return defaultBookDefinitionsResourceType;
    }
    
    private BookDefinitionsResourceType()
    {
        // The namespace is handed to ResourceType, which forms the URN prefix from it. The implied
        // capability in the annotation refers to "Create/Remove Instances" by name, so that name
        // must match exactly.
        super(NAMESPACE_URI);
    }

}
