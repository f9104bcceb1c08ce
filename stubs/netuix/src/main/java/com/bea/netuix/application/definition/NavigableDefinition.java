// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.NavigableDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.PlaceableDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A book or page definition: something a book navigates to.
 */
public abstract class NavigableDefinition extends PlaceableDefinition {

    private static final long serialVersionUID = 1L;

    private boolean hidden;

    protected NavigableDefinition(LocalizationResource localizationResource, MarkupDefinitionId markupDefinitionId,
            String definitionLabel, boolean hidden, boolean isPublic, String webAppName,
            ThemeDefinitionId themeDefinitionId) {
        super(localizationResource, markupDefinitionId, definitionLabel, isPublic, webAppName, themeDefinitionId);
        this.hidden = hidden;
    }

    public abstract NavigableDefinitionId getNavigableDefinitionId();

    public PlaceableDefinitionId getPlaceableDefinitionId() {
        return getNavigableDefinitionId();
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
