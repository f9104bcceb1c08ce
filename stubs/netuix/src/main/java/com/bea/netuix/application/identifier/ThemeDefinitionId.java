// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.ThemeDefinitionId).
package com.bea.netuix.application.identifier;

public class ThemeDefinitionId extends Id {

    private static final long serialVersionUID = 1L;

    public ThemeDefinitionId(int id) {
        super(id);
    }

    public static ThemeDefinitionId createThemeDefinitionId(int id) {
        return new ThemeDefinitionId(id);
    }
}
