package com.bea.content.federated.events;

import com.bea.p13n.security.Authentication;
import com.bea.p13n.tracking.events.TrackingEvent;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.servlet.http.HttpSession;

/**
 * This may be used by custom  TrackingObservers to define new Content Personalization events.
 * Each entry of the attribute map passed to the constructors is set as an attribute of the event.
 */
public abstract class GenericContentEvent extends TrackingEvent {

	/**
	 * Stands in as the session id for events built without an HttpSession.
	 */
	public static final String GENERATED_SESSION_ID = "CONTENT_SESSION";
  
  /**
   * Provide the session ID here
   */
  protected GenericContentEvent(HttpSession session, String eventType, String xml_namespace, String xsd_file, String[] localSchemaKeys,
      Map<String,String> attributeMap) {
    super(eventType, session, xml_namespace, xsd_file, localSchemaKeys);
    // attributeMap must be non-null. Its entries are copied after the superclass constructor runs,
    // in the map's iteration order.
    Iterator<Entry<String, String>> it = attributeMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, String> e = it.next();
      setAttribute(e.getKey(), e.getValue());
    }
  }
  /**
   * Used to set the Generated Session ID as the session id as there is no HttpSession present
   */
  protected GenericContentEvent( String eventType, String xml_namespace, String xsd_file, String[] localSchemaKeys,
      Map<String,String> attributeMap) {
    // The user name is the current subject's principal name. It falls back to "Anonymous" when
    // there is no subject or the subject has no user principal.
    super(eventType,GENERATED_SESSION_ID, (Authentication.getCurrentSubject() != null) 
        && (Authentication.getUserPrincipal(Authentication.getCurrentSubject()) != null) ? 
            Authentication.getUserPrincipal(Authentication.getCurrentSubject()).getName() : "Anonymous",  xml_namespace, xsd_file, localSchemaKeys);
    Iterator<Entry<String, String>> it = attributeMap.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, String> e = it.next();
      setAttribute(e.getKey(), e.getValue());
    }
  }
  
  
}
