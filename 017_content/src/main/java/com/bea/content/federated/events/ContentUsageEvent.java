/*
 * Builds a tracking event that describes one use of a node. The constructor passes the fixed type,
 * schema namespace, schema file and key list to TrackingEvent, then stores each non-null detail as
 * an attribute.
 */
package com.bea.content.federated.events;

import com.bea.p13n.tracking.events.TrackingEvent;

import javax.servlet.http.HttpServletRequest;

/**
 * An event fired when content is used (for example its binary downloaded): which node of which
 * repository, and how it was used.
 */
public class ContentUsageEvent extends TrackingEvent {

    private static final long serialVersionUID = 1L;

    public static final String TYPE = "ContentUsageEvent";

    private static final String XML_NAMESPACE = "http://www.bea.com/servers/p13n/xsd/tracking/content-usage/1.0.1";
    private static final String XSD_FILE = "tracking-content-usage-1_0_1.xsd";

    /**
     * The keys the event may carry; this class sets only the last five, and the first three are
     * not set here.
     */
    private static final String[] localSchemaKeys = {"session-id", "user-id", "user-type", "repository",
                                                     "node-id", "node-name", "path", "usage-type"};

    /**
     * @param request the request the content is used in (gives session and user); may be null
     * @param usageType how the content is used, for example DOWNLOAD
     */
    public ContentUsageEvent(HttpServletRequest request, String nodeId, String path, String nodeName,
                             String repository, String usageType) {
        // getSession(false) returns the existing session or null and never creates one; a null
        // request gives a null session.
        super(TYPE, request == null ? null : request.getSession(false), XML_NAMESPACE, XSD_FILE, localSchemaKeys, request);
        put("repository", repository);
        put("node-id", nodeId);
        put("node-name", nodeName);
        put("path", path);
        put("usage-type", usageType);
    }

    /**
     * Skips null values, so a missing detail leaves its key unset rather than stored as null.
     */
    private void put(String key, String value) {
        if (value != null) {
            setAttribute(key, value);
        }
    }
}
