/*
 * Themes collection manager implementation. The nested Factory pairs ThemesManager with this
 * class. The constructor gives the base class a one-element array holding the shared themes
 * resource type. The protected hooks map a facade to its ID, returning null for a null facade, and
 * map an ID to a new InternalThemesFacade. The placeholder argument is not read.
 */
package com.bea.portal.tools.portal.theme.internal;

import com.bea.portal.tools.portal.theme.ThemesFacade;
import com.bea.portal.tools.portal.theme.ThemesID;
import com.bea.portal.tools.portal.theme.ThemesManager;
import com.bea.portal.tools.portal.theme.ThemesResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Internal Themes resource manager.
 */
public class InternalThemesManager extends CachingResourceManagerBase implements ThemesManager
{
  private static final long serialVersionUID = 1;

  public static final class Factory extends DefaultResourceManagerFactory<ThemesManager>
  {
    public Factory()
    {
      super(ThemesManager.class, InternalThemesManager.class);
    }
  }

  public InternalThemesManager()
  {
    super(new ResourceType[]{
		ThemesResourceType.getThemesResourceType()
		});
  }

  protected ResourceID getResourceID(ThemesFacade resource)
  {
    ResourceID resourceID = null;
    
    if (resource != null) {
      resourceID = resource.getResourceID();
    }
    
    return(resourceID);
  }
  
  protected ThemesFacade createResource(@SuppressWarnings("unused") ThemesFacade placeholder, ThemesID themeID)
  {
	return new InternalThemesFacade(themeID);
  }
  
}
