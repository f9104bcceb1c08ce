/*
 * Records the end of a session, carrying only the session and user ids. The session constructor
 * passes no request, so the user comes from the thread's security subject at construction time.
 * The server-side form takes both ids as given.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpSession;

/**
 * Tracking event fired when a user's session ends.
 */
public class SessionEndEvent extends TrackingEvent {

    private static final long serialVersionUID = 1L;

    /** The type of the event. */
    public static final String TYPE = "SessionEndEvent";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/tracking/sessionend/1.0.2";

    private static final String XSD_FILE = "tracking-session-end-1_0_2.xsd";

    private static final String[] localSchemaKeys = {
        SESSION_ID, USER_ID
    };

    /**
     * @param session the session that ends
     */
    public SessionEndEvent(HttpSession session) {
        super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys);
    }

    /**
     * For server-side events.
     */
    public SessionEndEvent(String sessionId, String userId) {
        super(TYPE, sessionId, userId, XML_NAMESPACE, XSD_FILE, localSchemaKeys);
    }
}
