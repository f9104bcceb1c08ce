// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.internal.PageDefinitionInternal).
package com.bea.netuix.application.definition.internal;

import com.bea.netuix.application.definition.PageDefinition;

/**
 * The page definition as the framework stores it.
 */
public class PageDefinitionInternal extends PageDefinition {

    private static final long serialVersionUID = 1L;

    public PageDefinitionInternal(PageDefinition definition) {
        super(definition.getLocalizationResource(), definition.getMarkupDefinitionId(),
                definition.getDefinitionLabel(), definition.isHidden(), definition.isPublic(),
                definition.getWebAppName(), definition.getLayoutDefinitionId(), definition.getThemeDefinitionId());
        setPageDefinitionId(definition.getPageDefinitionId());
        setPrimaryInstanceId(definition.getPrimaryInstanceId());
        setDeleted(definition.isDeleted());
    }
}
