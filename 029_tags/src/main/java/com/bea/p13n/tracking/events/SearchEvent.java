/*
 * Records a search and the user's expression. The only constructor derives the session from the
 * request and passes the request on, so TrackingEvent takes the user from the request's remote
 * user.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * Tracking event fired when a user searches.
 */
public class SearchEvent extends TrackingEvent {

    private static final long serialVersionUID = 1L;

    /** The type of the event. */
    public static final String TYPE = "SearchEvent";

    /** Attribute: what the user searched for. */
    public static final String SEARCH_EXPRESSION = "search-expression";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/tracking/search/1.0.2";

    private static final String XSD_FILE = "tracking-search-1_0_2.xsd";

    private static final String[] localSchemaKeys = {
        SESSION_ID, USER_ID, SEARCH_EXPRESSION
    };

    /**
     * @param request the search request (its session is made if there is none)
     * @param searchExpression what the user searched for
     */
    public SearchEvent(HttpServletRequest request, String searchExpression) {
        // getSession() makes a session when none exists, so a search always carries a session id.
        // The request is dereferenced here and must not be null.
        super(TYPE, request.getSession(), XML_NAMESPACE, XSD_FILE, localSchemaKeys, request);
        // A null expression leaves the attribute, and so its XML element, out.
        if (searchExpression != null) {
            setAttribute(SEARCH_EXPRESSION, searchExpression);
        }
    }
}
