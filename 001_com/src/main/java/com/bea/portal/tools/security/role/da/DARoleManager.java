/*
 * Declares the resource manager type for delegated administration roles, with a factory that
 * fetches it by interface.
 */
package com.bea.portal.tools.security.role.da;

import com.bea.portal.tools.resource.ResourceManager;

public interface DARoleManager extends ResourceManager
{
   public static final class Factory
   {
      public static DARoleManager getDARoleManager()
      {
         return ResourceManager.Factory.getResourceManager(DARoleManager.class);
      }
   }
}
