// Stand-in for the portal framework's API of this name (com.bea.netuix.application.search.PageSearchCriteria).
package com.bea.netuix.application.search;

/**
 * Search of page definitions.
 */
public class PageSearchCriteria extends WebAppSearchCriteria {

    private static final long serialVersionUID = 1L;


    public PageSearchCriteria(String webAppName) {
        super(webAppName);
    }

    public PageSearchCriteria(String webAppName, boolean localize) {
        super(webAppName, localize);
    }

}
