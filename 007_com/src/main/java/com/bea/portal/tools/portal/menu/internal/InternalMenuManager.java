/*
 * Serves menu resources through the caching manager base and registers only the menu resource
 * type. The nested Factory pairs the MenuManager interface with this class. The two protected
 * methods map between facades and IDs: getResourceID reads the key back from a facade, and
 * createResource builds a fresh InternalMenuFacade for a MenuID.
 */
package com.bea.portal.tools.portal.menu.internal;

import com.bea.portal.tools.portal.menu.MenuFacade;
import com.bea.portal.tools.portal.menu.MenuID;
import com.bea.portal.tools.portal.menu.MenuManager;
import com.bea.portal.tools.portal.menu.MenuResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalMenuManager
    extends CachingResourceManagerBase
    implements MenuManager
{
    /**
     * Gives the default manager factory the MenuManager interface and the implementation class to
     * instantiate for it.
     */
    public static final class Factory
        extends DefaultResourceManagerFactory<MenuManager>
    {
        public Factory()
        {
            super(MenuManager.class, InternalMenuManager.class);
        }
    }

    private static final long serialVersionUID = 1L;

    public InternalMenuManager()
    {
        super(new ResourceType[]{ MenuResourceType.getMenuResourceType() });
    }

    /**
     * Null-tolerant: a null facade yields a null ID instead of a NullPointerException.
     */
    protected ResourceID getResourceID(MenuFacade resource)
    {
        ResourceID resourceID = null;
        if (resource != null)
        {
            resourceID = resource.getResourceID();
        }
        return resourceID;
    }

    /**
     * The placeholder is not used; each call returns a new facade built around the given ID.
     */
    protected MenuFacade createResource(MenuFacade placeholder, MenuID menuID)
    {
        return new InternalMenuFacade(menuID);
    }
}
