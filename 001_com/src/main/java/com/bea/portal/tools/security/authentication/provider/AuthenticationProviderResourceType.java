/*
 * Defines the single resource type for one authentication provider, with its namespace URI and the
 * tree mode its resources use. The annotations mark it as a visitor resource and declare a
 * DAResource entitlement class with one capability, Can Use. The only instance is built once at
 * class initialization through the private constructor and handed out by
 * getAuthenticationProviderResourceType.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.ResourceType;

/**
 * The AuthenticationProviderResourceType class describes the set of AuthenticationProvider resources.
 */
@com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource
@com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource(
    @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.EntitlementClass(
    description = "These are the DA capabilities for a Security Provider",
    capabilities = {
            @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.Capability(
                name = "Can Use",
                key = "can.use.key")
        }
        )
    )
public final class AuthenticationProviderResourceType
    extends ResourceType
{
    /**
     * Gets the default AuthenticationProviderResourceType for the system.
     * @return The default AuthenticationProviderResourceType for the system.
     * Will not return null.
     */
    public static AuthenticationProviderResourceType getAuthenticationProviderResourceType()
    {
        // Callers compare resource types with equals against this instance, as
        // AuthenticationProviderTaxonomyService does.
        return defaultAuthenticationProviderResourceType;
    }

    @Override
    public String getTreeMode()
    {
        return TREE_MODE;
    }

    private AuthenticationProviderResourceType()
    {
        super(NAMESPACE_URI);
    }

    private static final long serialVersionUID = 1L;

    private static final String NAMESPACE_URI = "::security:authentication:provider";
    // The same value is used by AuthenticationProvidersResourceType.
    private static final String TREE_MODE = "providers";

    // Declared after NAMESPACE_URI, but that field is a compile-time constant, so the constructor
    // sees its value regardless of declaration order.
    private static final AuthenticationProviderResourceType defaultAuthenticationProviderResourceType =
        new AuthenticationProviderResourceType();
}
