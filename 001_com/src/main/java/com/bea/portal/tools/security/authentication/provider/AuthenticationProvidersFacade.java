/*
 * Marks the resource that stands for the whole set of authentication providers; it adds no
 * methods.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.portal.tools.resource.ResourceFacade;

public interface AuthenticationProvidersFacade
    extends ResourceFacade<com.bea.portal.tools.security.authentication.provider.AuthenticationProvidersID>
{
}
