/*
 * Backs the authentication providers collection resource as a plain ResourceFacadeBase over its
 * ID; it holds no other state and is built by
 * InternalAuthenticationProviderManager.createResource.
 */
package com.bea.portal.tools.security.authentication.provider.internal;

import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersFacade;
import com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersID;

final class InternalAuthenticationProvidersFacade
    extends ResourceFacadeBase<AuthenticationProvidersID>
    implements AuthenticationProvidersFacade
{
    InternalAuthenticationProvidersFacade(AuthenticationProvidersID authenticationProvidersID)
    {
        super(authenticationProvidersID);
    }
    
    private static final long serialVersionUID = 1L;
}
