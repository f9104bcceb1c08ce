// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.PlaceableDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A definition that can be placed on a page: a book or a portlet (pages are placed in books).
 */
public abstract class PlaceableDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    private MarkupDefinitionId markupDefinitionId;
    private ThemeDefinitionId themeDefinitionId;
    private boolean isPublic;

    protected PlaceableDefinition(LocalizationResource localizationResource, MarkupDefinitionId markupDefinitionId,
            String definitionLabel, boolean isPublic, String webAppName, ThemeDefinitionId themeDefinitionId) {
        super(localizationResource, definitionLabel, webAppName);
        this.markupDefinitionId = markupDefinitionId;
        this.isPublic = isPublic;
        this.themeDefinitionId = themeDefinitionId;
    }

    public abstract PlaceableDefinitionId getPlaceableDefinitionId();

    public abstract PlaceableInstanceId getPrimaryInstanceId();

    public MarkupDefinitionId getMarkupDefinitionId() {
        return markupDefinitionId;
    }

    public void setMarkupDefinitionId(MarkupDefinitionId markupDefinitionId) {
        this.markupDefinitionId = markupDefinitionId;
    }

    public ThemeDefinitionId getThemeDefinitionId() {
        return themeDefinitionId;
    }

    public void setThemeDefinitionId(ThemeDefinitionId themeDefinitionId) {
        this.themeDefinitionId = themeDefinitionId;
    }

    public boolean isPublic() {
        return isPublic;
    }

    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
}
