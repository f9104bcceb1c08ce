/*
 * Builds and dispatches tracking events to the event service. onCreate reads eventType,
 * xmlNamespace, xsdFile and a comma-separated schemaKeys string from the control's property set,
 * checks that all of them are present, and creates an Event that holds attributes. setAttribute
 * stores values in that Event. dispatch creates a new GenericTrackingEvent from the request and
 * its session, copies every stored attribute into it, logs it and sends it through the nested
 * eventService control. The Event is never cleared, so attributes set before one dispatch remain
 * in later ones.
 */
package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.ejb.events.EventServiceEJBControlBean;
import com.bea.p13n.controls.exceptions.P13nControlException;
import com.bea.p13n.events.Event;
import com.bea.p13n.tracking.events.TrackingEvent;
import com.bea.p13n.util.debug.Debug;

import java.io.Serializable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.ControlException;
import org.apache.beehive.controls.api.bean.Control;
import org.apache.beehive.controls.api.bean.ControlImplementation;
import org.apache.beehive.controls.api.context.Context;
import org.apache.beehive.controls.api.context.ControlBeanContext;
import org.apache.beehive.controls.api.events.EventHandler;

/**
 * This is the implementation to the GenericTrackingControl.
 *
 */
@ControlImplementation
public
class GenericTrackingControlImpl implements GenericTrackingControl, Serializable {

    /**
     * Indicate to the Serialization runtime that it knows which
     * version this implementation class is compatible with.
     * 
     * NOTE: This member (serialVersionUID) should not be renamed
     *       or changed in any way, and the type must remain long.
     */
    static final long serialVersionUID = 9003146513848862660L;
    
    private static final Debug debug =  Debug.getInstance(GenericTrackingControlImpl.class);
    @Context ControlBeanContext controlContext;
    private String eventType;
    /**
     * Created in onCreate and reused for the lifetime of the control; only a place to store
     * attributes, never dispatched itself.
     */
    Event event;
    /**
     * Transient and replaced on every dispatch, so it does not need to survive serialization.
     */
    transient TrackingEvent trackingEvent;
    @Control private EventServiceEJBControlBean eventService;
    private String xmlNamespace;
    private String xsdFile;
    /**
     * Parsed from the comma-separated property in onCreate; onCreate fails if the property is
     * absent.
     */
    private String[] schemaKeys;

    
   /**
     * Build a tracking event from the request and the set attributes and dispatch it.
     * @see GenericTrackingControl#dispatch(HttpServletRequest)
     */
    public void dispatch(HttpServletRequest req)
       throws P13nControlException
    {
        // Make sure that there is a non-null request object;  JWS environment cannot pass the 
        // HttpServletRequest along....
        if (req == null) 
           throw new P13nControlException("Request object cannot be null.  Note this means this control cannot be used from JWS.");
        try
        {
            // The session is taken from the request, so the tracking event is tied to the caller's
            // HTTP session.
            trackingEvent = new GenericTrackingEvent(eventType, req.getSession(),xmlNamespace,
                                                     xsdFile,schemaKeys,req);
            // Must run after the tracking event is created, because it copies into trackingEvent.
            cloneAttributes();
            debug.out(describeTrackingEvent(trackingEvent));
            eventService.dispatchEvent(trackingEvent);
            debug.out("Dispatched tracking event "+trackingEvent.getType());
        }
        catch (Exception e)
        {
            // Any exception from building, copying or dispatching is wrapped, so callers see only
            // P13nControlException.
            throw new P13nControlException("Remote exception thrown from EventService EJB",e);
        }
    }


   /**
     * @see GenericTrackingControl#setAttribute(java.lang.String, java.io.Serializable) 
     */
    public void setAttribute(String key, Serializable value)
    {
        debug.out("Setting "+key+" with "+value);
        this.event.setAttribute(key,value);
 
     }

    /**
     * Appends the namespace, XSD file and comma-joined schema keys to the event's toString; for
     * keys {"userId","sessionId"} it appends "userId,sessionId".
     */
    public String describeTrackingEvent(TrackingEvent te) {
      StringBuffer buf = new StringBuffer(te.toString());
      String ns = te.getXMLNamespace();
      String file = te.getXSDFile();
      String[] keys = te.getSchemaKeys();
      buf.append("\t\t { XML namespace:").append(ns).append("\t XSD file:").append(file).append("\t Schema Keys:");
      for (int i = 0; i < keys.length; i++) {
          buf.append(keys[i]);
          if (i < keys.length - 1) {
              buf.append(",");
          }
      }
      buf.append("}");
      return buf.toString();
    }
    private void setSchemaKeys(String schemaKeys) throws NoSuchElementException  {
        // StringTokenizer skips empty tokens, so "a,b,,c" gives 3 tokens and the array
        // ["a","b","c"]; spaces are kept, so "a, b" gives "a" and " b".
        StringTokenizer t = new StringTokenizer(schemaKeys, ",");
        this.schemaKeys = new String[t.countTokens()];
        int i = 0;
        while (t.hasMoreTokens()) {
            this.schemaKeys[i] = t.nextToken();
            i++;
        }
        for (int j =0; j < this.schemaKeys.length; j++) {
            System.err.println(this.schemaKeys[j]);
        }
        
    }


    /**
     * Keys are cast to String and values to Serializable, which setAttribute guarantees for every
     * entry it stored.
     */
    private void cloneAttributes() {
        Iterator names = this.event.getAttributeNames();
        while (names.hasNext()) {
            String key = (String)names.next();
            Serializable value =(Serializable) this.event.getAttribute(key);
            this.trackingEvent.setAttribute(key,value);
        }
    }


  
    @EventHandler(
       field="controlContext",
       eventSet=ControlBeanContext.LifeCycle.class,
       eventName="onCreate"
   )
    public void onCreate()
            throws ControlException
     {
         // Every failure in this block, including the P13nControlException checks below, is
         // rethrown as a ControlException.
         try {
               GenericTrackingParams props =
                controlContext.getControlPropertySet(GenericTrackingParams.class);
               this.eventType = props.eventType();
               this.xmlNamespace = props.xmlNamespace();
               this.xsdFile = props.xsdFile();
               String schemaKeys = props.schemaKeys();
               // schemaKeys is parsed before the null checks, so an absent schemaKeys property
               // leaves the field null and fails the check further down.
               if (schemaKeys != null) {
                    this.setSchemaKeys(schemaKeys);
               }
               if (this.eventType == null) {
                    throw new P13nControlException("Got null event type.  This must be configured on the control " +
                                               "via the property set editor.");
               }
               if (this.xmlNamespace == null ) {
                  throw new P13nControlException("xmlNamespace must be set for GenericTrackingControl");
               }
               if (this.xsdFile == null ) {
                  throw new P13nControlException("xsdFile must be set for GenericTrackingControl");
               }
               if (this.schemaKeys == null ) {
                  throw new ControlException("schema must be set for GenericTrackingControl");
               }

               // Created only after all four properties pass their checks, so setAttribute cannot
               // reach an Event built from incomplete configuration.
               this.event = new Event(this.eventType);
         } catch (Exception e) {
             throw new ControlException("Error initalizing schema for GenericTrackingControl: "+e.toString(),e);
         }
 }

}
