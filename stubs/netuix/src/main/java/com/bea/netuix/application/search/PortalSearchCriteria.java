// Stand-in for the portal framework's API of this name (com.bea.netuix.application.search.PortalSearchCriteria).
package com.bea.netuix.application.search;

/**
 * Search of portal definitions.
 */
public class PortalSearchCriteria extends WebAppSearchCriteria {

    private static final long serialVersionUID = 1L;


    public PortalSearchCriteria(String webAppName) {
        super(webAppName);
    }

}
