package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.portal.DesktopParentedResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The BookResourceType defines the resource type for all
 * book instances, which have a URN prefix of:
 * <pre><code>
 *      BookResourceType/(general-parameters)::portal:book
 * </code></pre>
 * <p>The general-parameters are defined by the
 * Resource Control Framework.
 * </p>
 *
 * The defined capabilities for any book instance are:
 * <blockquote>
 * <pre>
 * View   = [key: can.view.key, description: "view"]
 * Edit          = [key: can.edit.key, description: "edit"]
 * Remove        = [key: can.remove.key, description: "delete"]
 * Minimize      = [key: can.minimize.key, description: "minimized"]
 * Maximize      = [key: can.maximize.key, description: "maximized"]
 * Manage        = [key: manage.instance.key, description: "Can Manage"]
 * </pre>
 * </blockquote>
 */
@VisitorResource(value = @VisitorResource.EntitlementClass(
        description = "These are the entitlement capabilities for a Book Instance",
        capabilities = {
                @VisitorResource.Capability(
                        name = "view",
                        key = "can.view.key"),

                @VisitorResource.Capability(
                        name = "edit",
                        key = "can.edit.key"),

                @VisitorResource.Capability(
                        name = "delete",
                        key = "can.remove.key"),

                @VisitorResource.Capability(
                        name = "minimized",
                        key = "can.minimize.key"),

                @VisitorResource.Capability(
                        name = "maximized",
                        key = "can.maximize.key")
        }
))
@DAResource(value = @DAResource.EntitlementClass(
        description = "These are the DA capabilities for a Book Instance",
        capabilities = {
                @DAResource.Capability(name = "Can Manage", key = "manage.instance.key")
        }
))
public final class BookResourceType
        extends DesktopParentedResourceType {

    // Fixed serialization version; change it only when the serialized form changes incompatibly.
    private static final long serialVersionUID = 1L;

    // Namespace suffix of every book instance URN. It is also a prefix of the book definition
    // namespaces, so the full string identifies the type.
    public final static String NAMESPACE_URI = "::portal:book";

    // Created eagerly when the class loads. With the private constructor this is the only
    // instance, so every BookIDBuilder shares it.
    private static final BookResourceType defaultBookResourceType
            = new BookResourceType();

    public static BookResourceType getBookResourceType() {
        return defaultBookResourceType;
    }

    private BookResourceType() {
        // Unlike the definition types, which extend ResourceType, this extends
        // DesktopParentedResourceType, so book IDs carry a parent page or book in their URN.
        super(NAMESPACE_URI);
    }

}
