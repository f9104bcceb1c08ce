/*
 * Defines the resource type for individual portal page instances as one shared instance, created
 * at class initialization and returned by the static getter; PageIDBuilder passes it to its base
 * class, and the page instance manager lists it as its only type. Unlike the definitions type, its
 * delegated-administration side declares a single Can Manage capability with no implied
 * capability.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.portal.DesktopParentedResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Resource type for interacting with portal pages.
 *
 */
@VisitorResource(@VisitorResource.EntitlementClass(
        description = "These are the entitlement capabilities for a Page Instance",
        capabilities = {
                @VisitorResource.Capability(
                        name = "view",
                        key = "can.view.key"
                ),
                @VisitorResource.Capability(
                        name = "edit",
                        key = "can.edit.key"
                ),
                @VisitorResource.Capability(
                        name = "delete",
                        key = "can.remove.key"
                )
        }
))
@DAResource(@DAResource.EntitlementClass(
        description = "These are the DA capabilities for a Page Instance",
        capabilities = @DAResource.Capability(
                name = "Can Manage",
                key = "manage.instance.key"
        )
))
public final class PageResourceType extends DesktopParentedResourceType {

    private static final long serialVersionUID = 1L;

    // Compile-time constant, so it is set before the singleton's constructor runs during static
    // initialization.
    public static final String NAMESPACE_URI = "::portal:page";

    private static final PageResourceType defaultPageResourceType = new PageResourceType();

    /**
     * Get the default page resource type.
     *
     * @return The default page resource type
     */
    public static PageResourceType getPageResourceType() {
        return defaultPageResourceType;
    }

    /**
     * Create a new page resource type.
     */
    private PageResourceType() {
        // Private, so the getter's instance is the only one.
        super(NAMESPACE_URI);
    }

}
