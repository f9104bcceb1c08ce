// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.MenuDefinitionId).
package com.bea.netuix.application.identifier;

public class MenuDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public MenuDefinitionId(int id) {
        super(id);
    }

    public static MenuDefinitionId createMenuDefinitionId(int id) {
        return new MenuDefinitionId(id);
    }
}
