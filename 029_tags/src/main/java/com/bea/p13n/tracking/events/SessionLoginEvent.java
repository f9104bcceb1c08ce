/*
 * Records a login with only the session and user ids. The only constructor takes a session and a
 * request. TrackingEvent reads the user from the request's remote user and falls back to the
 * thread's security subject, so the user known at login is what gets stored.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Tracking event fired when a user logs in.
 */
public class SessionLoginEvent extends TrackingEvent {

    private static final long serialVersionUID = 1L;

    /** The type of the event. */
    public static final String TYPE = "SessionLoginEvent";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/tracking/sessionlogin/1.0.2";

    private static final String XSD_FILE = "tracking-session-login-1_0_2.xsd";

    private static final String[] localSchemaKeys = {
        SESSION_ID, USER_ID
    };

    /**
     * @param session the session logged into
     * @param request the login request
     */
    public SessionLoginEvent(HttpSession session, HttpServletRequest request) {
        super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys, request);
    }
}
