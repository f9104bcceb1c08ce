// Stand-in for the portal framework's API of this name (com.bea.netuix.application.identifier.BookInstanceId).
package com.bea.netuix.application.identifier;

public class BookInstanceId extends NavigableInstanceId {

    private static final long serialVersionUID = 1L;

    public BookInstanceId(int id) {
        super(id);
    }

    public static BookInstanceId createBookInstanceId(int id) {
        return new BookInstanceId(id);
    }
}
