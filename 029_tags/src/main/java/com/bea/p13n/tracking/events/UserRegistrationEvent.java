/*
 * Records a new user account. The session id comes from the request's existing session, if there
 * is one. The user id is the registered name passed in, not one derived from the request.
 */
package com.bea.p13n.tracking.events;

import javax.servlet.http.HttpServletRequest;

/**
 * Tracking event fired when a user registers (a new user account is made).
 */
public class UserRegistrationEvent extends TrackingEvent {

    private static final long serialVersionUID = 1L;

    /** The type of the event. */
    public static final String TYPE = "UserRegistrationEvent";

    private static final String XML_NAMESPACE =
        "http://www.bea.com/servers/p13n/xsd/tracking/userregistration/1.0.2";

    private static final String XSD_FILE = "tracking-user-registration-1_0_2.xsd";

    private static final String[] localSchemaKeys = {
        SESSION_ID, USER_ID
    };

    /**
     * @param request the registration request; its session, if any, is the event's session
     * @param userId the name of the registered user
     */
    public UserRegistrationEvent(HttpServletRequest request, String userId) {
        super(TYPE, sessionIdOf(request), userId, XML_NAMESPACE, XSD_FILE, localSchemaKeys,
              request);
    }

    private static String sessionIdOf(HttpServletRequest request) {
        // getSession(false) never makes a session, so registering without one stores no
        // session-id. A null request is handled the same way, giving no session id.
        if (request == null || request.getSession(false) == null) {
            return null;
        }
        return request.getSession(false).getId();
    }
}
