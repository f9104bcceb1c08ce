// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.PageDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.netuix.application.identifier.PageInstanceId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A page: portlets and books laid out in the placeholders of a layout.
 */
public class PageDefinition extends NavigableDefinition {

    private static final long serialVersionUID = 1L;

    private PageDefinitionId pageDefinitionId;
    private LayoutDefinitionId layoutDefinitionId;
    private PageInstanceId primaryInstanceId;

    public PageDefinition(LocalizationResource localizationResource, MarkupDefinitionId markupDefinitionId,
            String definitionLabel, boolean hidden, boolean isPublic, String webAppName,
            LayoutDefinitionId layoutDefinitionId, ThemeDefinitionId themeDefinitionId) {
        super(localizationResource, markupDefinitionId, definitionLabel, hidden, isPublic, webAppName,
                themeDefinitionId);
        this.layoutDefinitionId = layoutDefinitionId;
    }

    public PageDefinitionId getPageDefinitionId() {
        return pageDefinitionId;
    }

    public void setPageDefinitionId(PageDefinitionId pageDefinitionId) {
        this.pageDefinitionId = pageDefinitionId;
    }

    public NavigableDefinitionId getNavigableDefinitionId() {
        return getPageDefinitionId();
    }

    public LayoutDefinitionId getLayoutDefinitionId() {
        return layoutDefinitionId;
    }

    public void setLayoutDefinitionId(LayoutDefinitionId layoutDefinitionId) {
        this.layoutDefinitionId = layoutDefinitionId;
    }

    public PageInstanceId getPrimaryInstanceId() {
        return primaryInstanceId;
    }

    public void setPrimaryInstanceId(PageInstanceId primaryInstanceId) {
        this.primaryInstanceId = primaryInstanceId;
    }
}
