// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.internal.BookDefinitionInternal).
package com.bea.netuix.application.definition.internal;

import com.bea.netuix.application.definition.BookDefinition;

/**
 * The book definition as the framework stores it.
 */
public class BookDefinitionInternal extends BookDefinition {

    private static final long serialVersionUID = 1L;

    public BookDefinitionInternal(BookDefinition definition) {
        super(definition.getLocalizationResource(), definition.getMarkupDefinitionId(),
                definition.getDefinitionLabel(), definition.isHidden(), definition.isPublic(),
                definition.getWebAppName(), definition.getMenuDefinitionId(), definition.getThemeDefinitionId(),
                definition.getMenuOrientation());
        setBookDefinitionId(definition.getBookDefinitionId());
        setPrimaryInstanceId(definition.getPrimaryInstanceId());
        setDeleted(definition.isDeleted());
    }
}
