package com.bea.content.federated.events;

import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * An event that is fired by content for a configuration action on a federated repository.
 */
public class ContentConfigEvent extends GenericContentEvent
{
	public static final String TYPE = "ContentConfigurationEvent";

    private static final String XML_NAMESPACE = "http://www.bea.com/servers/p13n/xsd/tracking/content-config/1.0.1";
    private static final String XSD_FILE = "tracking-content-config-1_0_1.xsd";  
    
    /**
     * The factory puts only repository, action and target into the map for this event. Key names
     * must match these spellings exactly.
     */
    private static final String[] localSchemaKeys = {"session-id", "user-id", "user-type", "repository", "action", "target"};    
	
    /**
     *  
     * @param session - a session that can be used to extract the initial characteristics of the event
     * @param attributeMap - the attributes that are needed for this event
     */
    protected ContentConfigEvent(HttpSession session, Map<String, String> attributeMap) 
    {
    	// Used when the context carries a request that passes the server request check.
    	super(session, TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
    }
    
    /**
     *  
     * @param attributeMap - the attributes that are needed for this event
     */
    protected ContentConfigEvent(Map<String, String> attributeMap) 
    {
    	// Used when there is no request or it fails that check, so no session is passed.
    	super(TYPE, XML_NAMESPACE, XSD_FILE, localSchemaKeys, attributeMap);
    }    
}
