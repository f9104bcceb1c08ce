/*
 * Concrete click event for one piece of content. Both constructors pass a fixed type, namespace,
 * schema file and key list up through ClickEvent and ContentEvent to TrackingEvent. TrackingEvent
 * records the session and user ids and keeps its own copy of the key order. The first constructor
 * derives the ids from a live session and request; the second takes them as strings for
 * server-side use.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Tracking event fired when a user clicks a link to a piece of content.
 */
public class ClickContentEvent extends ClickEvent {

    private static final long serialVersionUID = 1L;

    /** The type of the event. */
    public static final String TYPE = "ClickContentEvent";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/tracking/clickcontent/1.0.2";

    private static final String XSD_FILE = "tracking-click-content-1_0_2.xsd";

    /**
     * This order is the element order of the stored XML document. Keys without a value are left
     * out, so USER_TYPE appears only if some code sets that attribute.
     */
    private static final String[] localSchemaKeys = {
        SESSION_ID, USER_ID, USER_TYPE, DOCUMENT_TYPE, DOCUMENT_ID
    };

    /**
     * @param session the user's session
     * @param request the request of the click
     * @param documentType the type of the content clicked
     * @param documentId the id of the content clicked
     */
    public ClickContentEvent(HttpSession session, HttpServletRequest request,
                             String documentType, String documentId) {
        super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys, request,
              documentType, documentId);
    }

    /**
     * For server-side events.
     * @param sessionId the id of the user's session
     * @param userId the user's name
     * @param request the request of the click
     * @param documentType the type of the content clicked
     * @param documentId the id of the content clicked
     */
    public ClickContentEvent(String sessionId, String userId, HttpServletRequest request,
                             String documentType, String documentId) {
        super(TYPE, sessionId, userId, XML_NAMESPACE, XSD_FILE, localSchemaKeys, request,
              documentType, documentId);
    }
}
