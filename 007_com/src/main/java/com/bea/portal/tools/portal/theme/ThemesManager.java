/*
 * Marker interface for the themes manager. Its Factory asks ResourceManager.Factory for the
 * ThemesManager implementation.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.portal.tools.resource.ResourceManager;

public interface ThemesManager extends ResourceManager
{

  public static final class Factory
  {
    public static ThemesManager getThemesManager()
    {
      return(ResourceManager.Factory.getResourceManager(ThemesManager.class));
    }
  }
  
}
