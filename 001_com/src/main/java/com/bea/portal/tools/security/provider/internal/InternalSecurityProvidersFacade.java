/*
 * Concrete security providers facade. It is package-private, so code elsewhere receives it through
 * InternalSecurityProviderManager.createResource, and its constructor only hands the ID to the
 * generic facade base.
 */
package com.bea.portal.tools.security.provider.internal;

import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.security.provider.SecurityProvidersFacade;
import com.bea.portal.tools.security.provider.SecurityProvidersID;

final class InternalSecurityProvidersFacade extends ResourceFacadeBase<SecurityProvidersID> implements SecurityProvidersFacade
{
   private static final long serialVersionUID = 1L;

   InternalSecurityProvidersFacade(SecurityProvidersID securityProvidersID)
   {
      super(securityProvidersID);
   }
}
