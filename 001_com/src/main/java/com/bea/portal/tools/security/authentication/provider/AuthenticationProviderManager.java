/*
 * Marks the resource manager for authentication providers; its Factory fetches the registered
 * instance from ResourceManager.Factory by this interface and casts it.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.ResourceManager;

public interface AuthenticationProviderManager
    extends ResourceManager
{
    static final class Factory
    {
        public static AuthenticationProviderManager getAuthenticationProviderManager()
        {
            Object resourceManager = ResourceManager.Factory.getResourceManager(
                AuthenticationProviderManager.class);

            return (AuthenticationProviderManager) resourceManager;
        }
    }
}
