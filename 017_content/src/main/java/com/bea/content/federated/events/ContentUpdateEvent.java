package com.bea.content.federated.events;

import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * An event that is fired when a node is updated in a federated repository.
 *
 */
public class ContentUpdateEvent extends GenericContentEvent {

    public static final String TYPE = "ContentUpdateEvent";
    private static final String XML_NAMESPACE = "http://www.bea.com/servers/p13n/xsd/tracking/content-update/1.0.1";
    private static final String XSD_FILE = "tracking-content-update-1_0_1.xsd";
    /**
     * The create keys plus action, destination and updateEventPathChanged. The last one is set
     * through setAttribute by the factory overload that takes pathChanged. The map constructors
     * never fill it.
     */
    private static final String[] localSchemaKeys = {"session-id",
                                                    "user-id",
                                                    "user-type",
                                                    "repository",
                                                    "node-id",
                                                    "node-name",
                                                    "path",
                                                    "status",
                                                    "action",
                                                    "destination",
                                                    "content-type",
                                                    "updateEventPathChanged"};


    /**
     *
     * @param session - a session that can be used to extract the initial characteristics of the event
     * @param attributeMap - the attributes that are needed for this event
     */
    protected ContentUpdateEvent(HttpSession session, Map<String, String> attributeMap) {
        // Chosen by the factory only when the context has a request that passes the server request
        // check.
        super(session, TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
    }

    /**
   *
   * @param attributeMap - the attributes that are needed for this event
   */
  protected ContentUpdateEvent(Map<String, String> attributeMap) {
      // Chosen by the factory when the context has no request or it fails that check.
      super(TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
  }

}
