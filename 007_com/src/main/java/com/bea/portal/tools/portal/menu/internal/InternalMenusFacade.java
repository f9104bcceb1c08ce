/*
 * Wraps a MenusID as the facade for the menus collection resource, adding only the MenusFacade
 * type to the base facade.
 */
package com.bea.portal.tools.portal.menu.internal;

import com.bea.portal.tools.portal.menu.MenusFacade;
import com.bea.portal.tools.portal.menu.MenusID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalMenusFacade
    extends ResourceFacadeBase<MenusID>
    implements MenusFacade
{
    private static final long serialVersionUID = 1L;

    InternalMenusFacade(MenusID menusID)
    {
        super(menusID);
    }
}
