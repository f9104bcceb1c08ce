/*
 * Records that content was shown to a user. Like ClickContentEvent, it supplies a fixed type,
 * namespace, schema file and keys to ContentEvent, which sets the document type and id;
 * TrackingEvent sets the session and user ids. The session form reads the user from the request,
 * or from the thread's subject when the request is null or has no remote user. The id form takes
 * both ids directly.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Tracking event fired when a piece of content is displayed to a user.
 */
public class DisplayContentEvent extends ContentEvent {

    private static final long serialVersionUID = 1L;

    /** The type of the event. */
    public static final String TYPE = "DisplayContentEvent";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/tracking/displaycontent/1.0.2";

    private static final String XSD_FILE = "tracking-display-content-1_0_2.xsd";

    /**
     * This is the same key order as the click event, so both kinds of content event produce XML
     * with matching element order.
     */
    private static final String[] localSchemaKeys = {
        SESSION_ID, USER_ID, USER_TYPE, DOCUMENT_TYPE, DOCUMENT_ID
    };

    /**
     * @param session the user's session
     * @param request the request that displays the content
     * @param documentType the type of the content displayed
     * @param documentId the id of the content displayed
     */
    public DisplayContentEvent(HttpSession session, HttpServletRequest request,
                               String documentType, String documentId) {
        super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys, request,
              documentType, documentId);
    }

    /**
     * For server-side events.
     */
    public DisplayContentEvent(String sessionId, String userId, HttpServletRequest request,
                               String documentType, String documentId) {
        super(TYPE, sessionId, userId, XML_NAMESPACE, XSD_FILE, localSchemaKeys, request,
              documentType, documentId);
    }
}
