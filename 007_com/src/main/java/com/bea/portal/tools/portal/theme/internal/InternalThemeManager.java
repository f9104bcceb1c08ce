/*
 * Theme resource manager implementation. The nested Factory pairs the ThemeManager interface with
 * this class. The constructor gives the base class a one-element array holding the shared theme
 * resource type. The two protected hooks turn a facade into its ID and an ID into a new
 * InternalThemeFacade.
 */
package com.bea.portal.tools.portal.theme.internal;

import com.bea.portal.tools.portal.theme.ThemeFacade;
import com.bea.portal.tools.portal.theme.ThemeID;
import com.bea.portal.tools.portal.theme.ThemeManager;
import com.bea.portal.tools.portal.theme.ThemeResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

/**
 * Internal Theme resource manager.
 */
public class InternalThemeManager extends CachingResourceManagerBase implements ThemeManager
{
  private static final long serialVersionUID = 1;

  public static final class Factory extends DefaultResourceManagerFactory<ThemeManager>
  {
    public Factory()
    {
      super(ThemeManager.class, InternalThemeManager.class);
    }
  }

  public InternalThemeManager()
  {
    super(new ResourceType[]{
		ThemeResourceType.getThemeResourceType()
		});
  }

  protected ResourceID getResourceID(ThemeFacade resource)
  {
    ResourceID resourceID = null;
    
    // A null facade gives a null ID instead of being dereferenced.
    if (resource != null) {
      resourceID = resource.getResourceID();
    }
    
    return(resourceID);
  }
  
  /**
   * The placeholder argument is not read, so the facade is built from the ID alone.
   */
  protected ThemeFacade createResource(@SuppressWarnings("unused") ThemeFacade placeholder, ThemeID themeID)
  {
	return new InternalThemeFacade(themeID);
  }
  
}
