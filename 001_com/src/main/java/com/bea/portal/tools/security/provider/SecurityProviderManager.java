/*
 * Declares the resource manager type for security providers, with a factory that fetches it by
 * interface from the shared resource manager factory.
 */
package com.bea.portal.tools.security.provider;

import com.bea.portal.tools.resource.ResourceManager;

public interface SecurityProviderManager extends ResourceManager
{
   public static final class Factory
   {                  
      public static SecurityProviderManager getSecurityProviderManager()
      {
         return ResourceManager.Factory.getResourceManager(SecurityProviderManager.class);
      }
   }

}
