// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.MenuView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.MenuDefinition;
import java.io.Serializable;

/**
 * A view of a menu.
 */
public class MenuView implements View, Serializable {

    private static final long serialVersionUID = 1L;

    private final MenuDefinition menuDefinition;

    public MenuView(MenuDefinition menuDefinition) {
        this.menuDefinition = menuDefinition;
    }

    public MenuDefinition getMenuDefinition() {
        return menuDefinition;
    }

    public String getMenuFile() {
        return menuDefinition.getMenuFile();
    }
}
