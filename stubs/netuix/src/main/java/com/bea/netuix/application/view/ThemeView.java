// Stand-in for the portal framework's API of this name (com.bea.netuix.application.view.ThemeView).
package com.bea.netuix.application.view;

import com.bea.netuix.application.definition.ThemeDefinition;
import java.io.Serializable;

/**
 * A view of a theme.
 */
public class ThemeView implements View, Serializable {

    private static final long serialVersionUID = 1L;

    private final ThemeDefinition themeDefinition;

    public ThemeView(ThemeDefinition themeDefinition) {
        this.themeDefinition = themeDefinition;
    }

    public ThemeDefinition getThemeDefinition() {
        return themeDefinition;
    }

    public String getThemeFile() {
        return themeDefinition.getThemeFile();
    }
}
