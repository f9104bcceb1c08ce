// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.BookGroupId).
package com.bea.netuix.application.identifier;

public class BookGroupId extends Id {

    private static final long serialVersionUID = 1L;

    public BookGroupId(int id) {
        super(id);
    }
}
