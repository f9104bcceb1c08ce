/*
 * Base of every tracking event. All four constructors funnel into the one that takes session and
 * user ids plus an optional request; it fixes the namespace, the schema file and a private copy of
 * the key order, then stores the ids as Event attributes. Session-based constructors derive the
 * session id from the session and the user through userIdOf, so the user is decided at
 * construction time. A listener later reads the namespace, schema file, keys and attribute values
 * back to build the stored XML document.
 */
package com.bea.p13n.tracking.events;

import com.bea.p13n.events.Event;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;

/**
 * A behaviour tracking event: an event about a user's session whose
 * attributes (the schema keys) make up an XML document of a namespace and
 * schema, as behaviour tracking stores it. Every tracking event carries the
 * <code>session-id</code> and, when known, the <code>user-id</code>.
 */
public class TrackingEvent extends Event {

    private static final long serialVersionUID = 1L;

    /** Attribute: the id of the user's session. */
    public static final String SESSION_ID = "session-id";

    /** Attribute: the name of the user. */
    public static final String USER_ID = "user-id";

    /** Attribute: the kind of user. */
    public static final String USER_TYPE = "user-type";

    /**
     * A null namespace gives the stored XML root no namespace declaration; the schema file is then
     * ignored as well.
     */
    private final String xmlNamespace;
    private final String xsdFile;
    /**
     * Never null after construction; an empty array yields a root element with no children.
     */
    private final String[] schemaKeys;

    /** The request the event was made in; not kept when the event is serialized. */
    private transient HttpServletRequest request;

    /**
     * Makes a tracking event of a session, for the user of the request.
     * @param type the event type
     * @param session the user's session
     * @param xmlNamespace the namespace of the event's XML document
     * @param xsdFile the schema of the event's XML document
     * @param schemaKeys the attributes that make up the XML document, in order
     * @param request the request the event happens in, or null
     */
    public TrackingEvent(String type, HttpSession session, String xmlNamespace, String xsdFile,
                         String[] schemaKeys, HttpServletRequest request) {
        // A null session gives no session-id attribute, but the user is still looked up, from the
        // request or from the thread's subject.
        this(type, session == null ? null : session.getId(), userIdOf(request), xmlNamespace,
             xsdFile, schemaKeys, request);
    }

    /**
     * Makes a tracking event of a session, for the user the current thread runs as.
     * @param type the event type
     * @param session the user's session
     * @param xmlNamespace the namespace of the event's XML document
     * @param xsdFile the schema of the event's XML document
     * @param schemaKeys the attributes that make up the XML document, in order
     */
    public TrackingEvent(String type, HttpSession session, String xmlNamespace, String xsdFile,
                         String[] schemaKeys) {
        // Passing a null request makes userIdOf go straight to the current subject.
        this(type, session, xmlNamespace, xsdFile, schemaKeys, null);
    }

    /**
     * Makes a tracking event for a session and user given by their ids; for
     * events made on the server side.
     * @param type the event type
     * @param sessionId the id of the user's session
     * @param userId the user's name
     * @param xmlNamespace the namespace of the event's XML document
     * @param xsdFile the schema of the event's XML document
     * @param schemaKeys the attributes that make up the XML document, in order
     * @param request the request the event happens in, or null
     */
    public TrackingEvent(String type, String sessionId, String userId, String xmlNamespace,
                         String xsdFile, String[] schemaKeys, HttpServletRequest request) {
        super(type);
        this.xmlNamespace = xmlNamespace;
        this.xsdFile = xsdFile;
        // The copy here, together with the one in getSchemaKeys, keeps callers from changing the
        // key order after construction. A null array becomes empty.
        this.schemaKeys = schemaKeys == null ? new String[0] : schemaKeys.clone();
        this.request = request;
        // Null ids are not stored, so those attributes are absent; the listener then writes null
        // into the SESSION_ID or USER_ID column and omits the element.
        if (sessionId != null) {
            setAttribute(SESSION_ID, sessionId);
        }
        if (userId != null) {
            setAttribute(USER_ID, userId);
        }
    }

    /**
     * Makes a tracking event for a session and user given by their ids.
     * @param type the event type
     * @param sessionId the id of the user's session
     * @param userId the user's name
     * @param xmlNamespace the namespace of the event's XML document
     * @param xsdFile the schema of the event's XML document
     * @param schemaKeys the attributes that make up the XML document, in order
     */
    public TrackingEvent(String type, String sessionId, String userId, String xmlNamespace,
                         String xsdFile, String[] schemaKeys) {
        this(type, sessionId, userId, xmlNamespace, xsdFile, schemaKeys, null);
    }

    /**
     * Returns the name of the user of a request: its remote user, else the user
     * the current thread runs as; null for an anonymous user.
     * @param request a request, or null
     * @return String
     */
    protected static String userIdOf(HttpServletRequest request) {
        // The remote user wins; the current subject is consulted only when the request is null or
        // has no remote user. Example: a request whose remote user is set gives that name even if
        // the thread runs as someone else.
        String user = request == null ? null : request.getRemoteUser();
        if (user == null) {
            user = SubjectUtils.getUsername(Security.getCurrentSubject());
        }
        return user;
    }

    /** Returns the namespace of the event's XML document. */
    public String getXMLNamespace() {
        return xmlNamespace;
    }

    /** Returns the schema file of the event's XML document. */
    public String getXSDFile() {
        return xsdFile;
    }

    /** Returns the attributes that make up the event's XML document, in order. */
    public String[] getSchemaKeys() {
        // Returns a fresh copy on each call, so a caller that changes the array cannot change the
        // event's key order.
        return schemaKeys.clone();
    }

    /** Returns the request the event was made in, or null. */
    public HttpServletRequest getRequest() {
        // Also null after deserialization, because the field is transient.
        return request;
    }
}
