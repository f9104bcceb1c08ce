// Stand-in for the portal framework's API of this name (com.bea.netuix.application.search.BookSearchCriteria).
package com.bea.netuix.application.search;

/**
 * Search of book definitions.
 */
public class BookSearchCriteria extends WebAppSearchCriteria {

    private static final long serialVersionUID = 1L;


    public BookSearchCriteria(String webAppName) {
        super(webAppName);
    }

    public BookSearchCriteria(String webAppName, boolean localize) {
        super(webAppName, localize);
    }

}
