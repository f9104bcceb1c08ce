// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.MarkupDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A markup (the XML skeleton a control is written with).
 */
public class MarkupDefinition extends LibraryDefinition {

    private static final long serialVersionUID = 1L;

    private MarkupDefinitionId markupDefinitionId;
    private String name;

    public MarkupDefinition(MarkupDefinitionId markupDefinitionId, String name, LocalizationResource localizationResource, String definitionLabel, String webAppName) {
        super(localizationResource, definitionLabel, webAppName);
        this.markupDefinitionId = markupDefinitionId;
        this.name = name;
    }

    public MarkupDefinitionId getMarkupDefinitionId() {
        return markupDefinitionId;
    }

    public void setMarkupDefinitionId(MarkupDefinitionId markupDefinitionId) {
        this.markupDefinitionId = markupDefinitionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /** Markup of desktops. */
    public static final MarkupDefinitionId MARKUP_DESKTOP_ID = new MarkupDefinitionId(1);

    /** Markup of books without minimize and maximize buttons. */
    public static final MarkupDefinitionId MARKUP_BOOK_NO_MIN_NO_MAX_ID = new MarkupDefinitionId(2);

    /** Markup of pages. */
    public static final MarkupDefinitionId MARKUP_PAGE_ID = new MarkupDefinitionId(3);
}
