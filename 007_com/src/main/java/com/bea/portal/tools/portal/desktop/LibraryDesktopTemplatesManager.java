/*
 * Manager type for library desktop templates folder resources; its nested factory obtains the
 * instance from the generic resource-manager factory, keyed by this interface's class.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceManager;

public interface LibraryDesktopTemplatesManager extends ResourceManager
{
  public final static class Factory
  {
    public static LibraryDesktopTemplatesManager getLibraryDesktopTemplatesManager()
    {
      LibraryDesktopTemplatesManager manager =
        ResourceManager.Factory.getResourceManager(LibraryDesktopTemplatesManager.class) ;
      
      return manager ;
    }
  }  
}
