package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The TemplatesResourceType defines the resource type for all
 * universal portal Templates resources, which have a URN prefix of:
 * <pre><code>
 *      DesktopResourceType/(general-parameters)::portal:templates
 * </code></pre>
 * <p>The general-parameters are defined by the
 * Resource Control Framework.
 * </p>
 *
 * The defined capabilities for any universal portal Templates resource are:
 * <blockquote>
 * <pre>
 * View   = [key: can.view.key, description: "view"]
 * Use Definition     = [key: use.instance.key, description: "Use Definition"]
 * Manage      = [key: manage.instance.key, description: "Can Manage"]
 * </pre>
 * </blockquote>
 */
@VisitorResource(value = @VisitorResource.EntitlementClass(
    description = "These are the entitlement capabilities for the collections of Templates under a Portal Instance",
    capabilities = {

        @VisitorResource.Capability(
            name = "view"
            ,
            key = "can.view.key")

    }
))
@DAResource(value = @DAResource.EntitlementClass(
    description = "These are the DA capabilities for the collections of Templates under a Portal Instance",
    capabilities = {

        @DAResource.Capability(
            name = "Can Manage"
            ,
            key = "manage.instance.key"
        ),

        @DAResource.Capability(
            name = "Use Definition"
            ,
            key = "use.instance.key"
        )

    }
))
public final class TemplatesResourceType
    extends ResourceType
{
 
    // Fixed serialization version; change it only when the serialized form changes incompatibly.
    private static final long serialVersionUID = 1L;

    // Namespace suffix of every templates URN; changing it changes the URN of every ID built with
    // this type.
    public final static String NAMESPACE_URI = "::portal:templates";

    // Created eagerly when the class loads. With the private constructor this is the only
    // instance, so every templates builder shares it.
    private static final TemplatesResourceType defaultTemplatesResourceType
        = new TemplatesResourceType();
    
    public static TemplatesResourceType getTemplatesResourceType()
    {
        return defaultTemplatesResourceType;
    }
    
    private TemplatesResourceType()
    {
        // The namespace is handed to ResourceType, which forms the URN prefix from it.
        super(NAMESPACE_URI);
    }

}
