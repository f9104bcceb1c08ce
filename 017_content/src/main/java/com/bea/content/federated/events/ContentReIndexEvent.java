package com.bea.content.federated.events;

import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * An event that is fired when a federated repository has an index operation performed on it.
 *
 */
public class ContentReIndexEvent extends GenericContentEvent {

    public static final String RE_INDEX_TYPE  = "re-index-type";

    public static final String RE_INDEX_PATH = "re-index-path";
    /**
     * The Content content type id reported with this event
     */
    public static final String EVENT_PROPERTY_CONTENT_TYPE_ID =
             "content-type-id";

	public static final String TYPE = "ContentReIndexEvent";

    private static final String XML_NAMESPACE =
           "http://www.bea.com/servers/p13n/xsd/tracking/content-re-index/1.0.1";
    private static final String XSD_FILE = "tracking-content-re-index-1_0_1.xsd";

    /**
     * Same key list as the create and delete events. Re-index events are filled through
     * ContentEventFactory.createContentReIndexeEvent.
     */
    private static final String[] localSchemaKeys = {"session-id",
                                                    "user-id",
                                                    "user-type",
                                                    "repository",
                                                    "node-id",
                                                    "node-name",
                                                    "path",
                                                    "status",
                                                    "content-type"};

    /**
     *
     * @param session - a session that can be used to extract the initial characteristics of the event
     * @param attributeMap - the attributes that are needed for this event
     */
    protected ContentReIndexEvent(HttpSession session, Map<String, String> attributeMap) {
        // Chosen by the factory only when the context has a request that passes the server request
        // check.
        super(session, TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
    }

    /**
   *
   * @param attributeMap - the attributes that are needed for this event
   */
  protected ContentReIndexEvent(Map<String, String> attributeMap) {
      // Chosen by the factory when the context has no request or it fails that check.
      super(TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
  }


}
