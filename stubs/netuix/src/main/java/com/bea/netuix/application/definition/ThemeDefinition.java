// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.ThemeDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A theme in the library, read from its .theme file.
 */
public class ThemeDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    private ThemeDefinitionId themeDefinitionId;
    private String themeFile;

    public ThemeDefinition(ThemeDefinitionId themeDefinitionId, String themeFile, LocalizationResource localizationResource, String definitionLabel, String webAppName) {
        super(localizationResource, definitionLabel, webAppName);
        this.themeDefinitionId = themeDefinitionId;
        this.themeFile = themeFile;
    }

    public ThemeDefinitionId getThemeDefinitionId() {
        return themeDefinitionId;
    }

    public void setThemeDefinitionId(ThemeDefinitionId themeDefinitionId) {
        this.themeDefinitionId = themeDefinitionId;
    }

    public String getThemeFile() {
        return themeFile;
    }

    public void setThemeFile(String themeFile) {
        this.themeFile = themeFile;
    }
}
