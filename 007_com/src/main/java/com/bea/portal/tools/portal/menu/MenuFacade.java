package com.bea.portal.tools.portal.menu;

import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * Menu Facade
 */
public interface MenuFacade extends ResourceFacade<MenuID> {

    /**
     * Get the id of this resource
     * 
     * @return resource id
     */
    public Integer getId();

    /**
     * Get the MenuDefinitionId which identifies this resource
     * 
     * @return MenuDefinitionId which identifies this resource
     */
    public MenuDefinitionId getMenuDefinitionId();

}
