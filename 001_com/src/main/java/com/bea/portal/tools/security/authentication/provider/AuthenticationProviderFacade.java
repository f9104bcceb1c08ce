/*
 * Declares the view of one authentication provider resource keyed by AuthenticationProviderID: its
 * name and version, and the provider description matched to them, whose lookup can fail with
 * PolicyRefException or NoProvidersFoundException.
 */
package com.bea.portal.tools.security.authentication.provider;

import com.bea.p13n.entitlements.common.PolicyRefException;
import com.bea.p13n.security.management.authentication.AtnProviderDescription;
import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.ugm.providers.controls.NoProvidersFoundException;

public interface AuthenticationProviderFacade
    extends ResourceFacade<com.bea.portal.tools.security.authentication.provider.AuthenticationProviderID>
{
    String getName();

    String getVersion();

    AtnProviderDescription getAtnProviderDescription()
        throws PolicyRefException, NoProvidersFoundException;
}
