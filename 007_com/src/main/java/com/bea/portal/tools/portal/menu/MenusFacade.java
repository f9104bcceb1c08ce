package com.bea.portal.tools.portal.menu;

import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Menus Facade
 */
public interface MenusFacade extends ResourceFacade<MenusID> {

}
