/*
 * Serves the menus collection resource through the caching manager base and registers only the
 * menus resource type. The nested Factory pairs the MenusManager interface with this class. The
 * two protected methods map between facades and IDs: getResourceID reads the key back from a
 * facade, and createResource builds a fresh InternalMenusFacade for a MenusID.
 */
package com.bea.portal.tools.portal.menu.internal;

import com.bea.portal.tools.portal.menu.MenusFacade;
import com.bea.portal.tools.portal.menu.MenusID;
import com.bea.portal.tools.portal.menu.MenusManager;
import com.bea.portal.tools.portal.menu.MenusResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.resource.framework.CachingResourceManagerBase;
import com.bea.portal.tools.resource.framework.DefaultResourceManagerFactory;

public class InternalMenusManager
    extends CachingResourceManagerBase
    implements MenusManager
{
    /**
     * Gives the default manager factory the MenusManager interface and the implementation class to
     * instantiate for it.
     */
    public static final class Factory
        extends DefaultResourceManagerFactory<MenusManager>
    {
        public Factory()
        {
            super(MenusManager.class, InternalMenusManager.class);
        }
    }

    private static final long serialVersionUID = 1L;

    public InternalMenusManager()
    {
        super(new ResourceType[]{ MenusResourceType.getMenusResourceType() });
    }

    /**
     * Null-tolerant: a null facade yields a null ID instead of a NullPointerException.
     */
    protected ResourceID getResourceID(MenusFacade resource)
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
    protected MenusFacade createResource(MenusFacade placeholder, MenusID menusID)
    {
        return new InternalMenusFacade(menusID);
    }
}
