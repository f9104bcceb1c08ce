/*
 * Marker interface for the theme resource manager. Its Factory asks ResourceManager.Factory for
 * the ThemeManager implementation.
 */
package com.bea.portal.tools.portal.theme;

import com.bea.portal.tools.resource.ResourceManager;

public interface ThemeManager extends ResourceManager
{

  public static final class Factory
  {
    public static ThemeManager getThemeManager()
    {
      return(ResourceManager.Factory.getResourceManager(ThemeManager.class));
    }
  }
  
}
