package com.bea.content.federated.events;

import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * An event that is fired when a new node is added to a federated repository.
 *
 */
public class ContentCreateEvent extends GenericContentEvent {

    public static final String TYPE = "ContentCreateEvent";

    private static final String XML_NAMESPACE =
            "http://www.bea.com/servers/p13n/xsd/tracking/content-create/1.0.1";
    private static final String XSD_FILE = "tracking-content-create-1_0_1.xsd";

    /**
     * The factory fills repository, node-id, node-name, path, status and content-type. Each is
     * present only when its argument was non-null.
     */
    private static final String[] localSchemaKeys = {"session-id",
            "user-id", "user-type", "repository",
            "node-id", "node-name",
            "path", "status",
            "content-type" };

    /**
     * Creates a content create event using the given session.
     *
     * @param session    - a session that can be used to extract the initial characteristics of the event
     * @param attributeMap - the attributes that are needed for this event
     */
    protected ContentCreateEvent(HttpSession session, Map<String, String> attributeMap) {
        // Chosen by the factory only when the context has a request that passes the server request
        // check.
        super(session, TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
    }

    /**
     * Creates a content create event when no HttpSession is available.
     *
     * @param attributeMap - the attributes that are needed for this event
     */
    protected ContentCreateEvent(Map<String, String> attributeMap) {
        // Chosen by the factory when the context has no request or it fails that check.
        super(TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
    }
}
