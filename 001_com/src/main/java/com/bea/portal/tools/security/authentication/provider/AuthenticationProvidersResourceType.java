/*
 * Defines the single resource type for the set of all authentication providers, differing from the
 * per-provider type only in namespace URI and DAResource description. One instance is created at
 * class initialization and returned by getAuthenticationProvidersResourceType. The private
 * constructor prevents any other instance, so callers compare against this one.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.ResourceType;

/**
 * The AuthenticationProvidersResourceType class describes the set of AuthenticationProviders resources.
 */
@com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource
@com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource(
    @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.EntitlementClass(
    description = "These are the DA capabilities for Security Providers",
    capabilities = {
            @com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource.Capability(
                name = "Can Use",
                key = "can.use.key")
        }
        )
    )
public final class AuthenticationProvidersResourceType
    extends ResourceType
{
    /**
     * Gets the default AuthenticationProvidersResourceType for the system.
     * @return The default AuthenticationProvidersResourceType for the system.
     * Will not return null.
     */
    public static AuthenticationProvidersResourceType getAuthenticationProvidersResourceType()
    {
        // InternalAuthenticationProviderManager registers this instance alongside the per-provider
        // type, and AuthenticationProvidersTaxonomyService matches resource types against it.
        return defaultAuthenticationProvidersResourceType;
    }
    
    @Override
    public String getTreeMode()
    {
        // Returns the same tree mode as AuthenticationProviderResourceType.
        return TREE_MODE;
    }

    private AuthenticationProvidersResourceType()
    {
        super(NAMESPACE_URI);
    }
    
    private static final long serialVersionUID = 1L;
    
    private static final String NAMESPACE_URI = "::security:authentication:providers";
    private static final String TREE_MODE = "providers";

    private static final AuthenticationProvidersResourceType defaultAuthenticationProvidersResourceType =
        new AuthenticationProvidersResourceType();
}
