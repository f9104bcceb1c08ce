// Stand-in for the portal framework's API of this name (com.bea.netuix.application.instance.BookInstance).
package com.bea.netuix.application.instance;

import com.bea.netuix.application.definition.BookDefinition;
import com.bea.netuix.application.definition.NavigableDefinition;
import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.netuix.application.identifier.MenuDefinitionId;
import com.bea.netuix.application.identifier.NavigableInstanceId;

/**
 * An instance of a book definition.
 */
public class BookInstance extends NavigableInstance {

    private static final long serialVersionUID = 1L;

    private BookInstanceId bookInstanceId;
    private BookDefinition bookDefinition;
    private MenuDefinitionId menuDefinitionId;

    public BookInstance(BookInstanceId bookInstanceId, BookDefinition bookDefinition) {
        this.bookInstanceId = bookInstanceId;
        this.bookDefinition = bookDefinition;
    }

    public BookInstanceId getBookInstanceId() {
        return bookInstanceId;
    }

    public NavigableInstanceId getNavigableInstanceId() {
        return bookInstanceId;
    }

    public BookDefinition getBookDefinition() {
        return bookDefinition;
    }

    public void setBookDefinition(BookDefinition bookDefinition) {
        this.bookDefinition = bookDefinition;
    }

    public BookDefinitionId getBookDefinitionId() {
        return bookDefinition == null ? null : bookDefinition.getBookDefinitionId();
    }

    public NavigableDefinition getNavigableDefinition() {
        return bookDefinition;
    }

    public MenuDefinitionId getMenuDefinitionId() {
        return menuDefinitionId;
    }

    public void setMenuDefinitionId(MenuDefinitionId menuDefinitionId) {
        this.menuDefinitionId = menuDefinitionId;
    }
}
