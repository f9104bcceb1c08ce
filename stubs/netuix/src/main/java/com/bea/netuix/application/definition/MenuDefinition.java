// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.MenuDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A menu in the library, read from its .menu file.
 */
public class MenuDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    private MenuDefinitionId menuDefinitionId;
    private String menuFile;

    public MenuDefinition(MenuDefinitionId menuDefinitionId, String menuFile, LocalizationResource localizationResource, String definitionLabel, String webAppName) {
        super(localizationResource, definitionLabel, webAppName);
        this.menuDefinitionId = menuDefinitionId;
        this.menuFile = menuFile;
    }

    public MenuDefinitionId getMenuDefinitionId() {
        return menuDefinitionId;
    }

    public void setMenuDefinitionId(MenuDefinitionId menuDefinitionId) {
        this.menuDefinitionId = menuDefinitionId;
    }

    public String getMenuFile() {
        return menuFile;
    }

    public void setMenuFile(String menuFile) {
        this.menuFile = menuFile;
    }
}
