// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.BookDefinitionId).
package com.bea.netuix.application.identifier;

public class BookDefinitionId extends NavigableDefinitionId {

    private static final long serialVersionUID = 1L;

    public BookDefinitionId(int id) {
        super(id);
    }

    public static BookDefinitionId createBookDefinitionId(int id) {
        return new BookDefinitionId(id);
    }
}
