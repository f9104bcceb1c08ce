/*
 * Manager type for library desktop template resources, with a nested factory that looks up its
 * instance from the generic resource-manager factory by this interface's class.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.portal.tools.resource.ResourceManager;

public interface LibraryDesktopTemplateManager extends ResourceManager
{
  public final static class Factory
  {
    public static LibraryDesktopTemplateManager getLibraryDesktopTemplateManager()
    {
      return ResourceManager.Factory.getResourceManager(LibraryDesktopTemplateManager.class) ;
    }
  }  
}
