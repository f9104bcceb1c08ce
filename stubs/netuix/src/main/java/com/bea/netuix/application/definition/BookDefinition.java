// Stand-in for the portal framework's API of this name (com.bea.netuix.application.definition.BookDefinition).
package com.bea.netuix.application.definition;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.MarkupDefinitionId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableDefinitionId;
import com.bea.netuix.application.identifier.ThemeDefinitionId;
import com.bea.netuix.application.localization.definition.LocalizationResource;

/**
 * A book: a menu of pages and books.
 */
public class BookDefinition extends NavigableDefinition {

    private static final long serialVersionUID = 1L;

    private BookDefinitionId bookDefinitionId;
    private MenuDefinitionId menuDefinitionId;
    private short menuOrientation;
    private BookInstanceId primaryInstanceId;

    public BookDefinition(LocalizationResource localizationResource, MarkupDefinitionId markupDefinitionId,
            String definitionLabel, boolean hidden, boolean isPublic, String webAppName,
            MenuDefinitionId menuDefinitionId, ThemeDefinitionId themeDefinitionId, short menuOrientation) {
        super(localizationResource, markupDefinitionId, definitionLabel, hidden, isPublic, webAppName,
                themeDefinitionId);
        this.menuDefinitionId = menuDefinitionId;
        this.menuOrientation = menuOrientation;
    }

    public BookDefinitionId getBookDefinitionId() {
        return bookDefinitionId;
    }

    public void setBookDefinitionId(BookDefinitionId bookDefinitionId) {
        this.bookDefinitionId = bookDefinitionId;
    }

    public NavigableDefinitionId getNavigableDefinitionId() {
        return getBookDefinitionId();
    }

    public MenuDefinitionId getMenuDefinitionId() {
        return menuDefinitionId;
    }

    public void setMenuDefinitionId(MenuDefinitionId menuDefinitionId) {
        this.menuDefinitionId = menuDefinitionId;
    }

    public short getMenuOrientation() {
        return menuOrientation;
    }

    public BookInstanceId getPrimaryInstanceId() {
        return primaryInstanceId;
    }

    public void setPrimaryInstanceId(BookInstanceId primaryInstanceId) {
        this.primaryInstanceId = primaryInstanceId;
    }
}
