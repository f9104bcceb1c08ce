/*
 * Marks resource facades whose identifier is a security providers resource ID.
 */
package com.bea.portal.tools.security.provider;

import com.bea.portal.tools.resource.ResourceFacade;

public interface SecurityProvidersFacade extends ResourceFacade<SecurityProvidersID> {
}
