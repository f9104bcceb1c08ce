/*
 * Wraps a MenuID as a menu resource facade and exposes the menu definition identifier the ID
 * carries, both as an object and as its number; InternalMenuManager builds these facades.
 */
package com.bea.portal.tools.portal.menu.internal;

import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.portal.tools.portal.menu.MenuFacade;
import com.bea.portal.tools.portal.menu.MenuID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalMenuFacade
    extends ResourceFacadeBase<MenuID>
    implements MenuFacade
{
    private static final long serialVersionUID = 1L;

    InternalMenuFacade(MenuID menuID)
    {
        super(menuID);
    }

    public Integer getId()
    {
        MenuDefinitionId menuId = this.resourceID.getMenuDefinitionId();
        // A MenuID with no menu definition gives null here rather than throwing.
        return (menuId != null) ? menuId.getId() : null;
    }

    public MenuDefinitionId getMenuDefinitionId()
    {
        return this.resourceID.getMenuDefinitionId();
    }
}
