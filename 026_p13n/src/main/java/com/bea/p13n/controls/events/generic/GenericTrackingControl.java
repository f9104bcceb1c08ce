package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.servlet.http.HttpServletRequest;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

/**
 * <p>This control is used to indicate that an arbitrary tracking event should be
 * dynamically constructed based upon configuration and have its attributes set
 * through the control API.</p>
 *
 * @see org.apache.beehive.controls.api.bean.Control
 */
@ControlInterface
public
interface GenericTrackingControl
    extends Serializable
{

    /**
     * Set an event attribute.
     * @param theKey is a String key (or name) for attribute
     * @param theValue is the new attribute value
     */
    public void setAttribute( String theKey, Serializable theValue );

   /**
     * Dispatch an event to the Event Service
     */
    public void dispatch( HttpServletRequest req )
       throws P13nControlException;


    /**
     * Configurable parameters for this control.
     */
    @PropertySet
    @Target({ElementType.FIELD, ElementType.TYPE})
    @Retention(RetentionPolicy.RUNTIME)
    public static @interface GenericTrackingParams
    {
        // GenericTrackingControlImpl.onCreate rejects a null value for any of these four members,
        // failing control creation.
        public String eventType();
        public String xmlNamespace();
        public String xsdFile();
        // A comma-separated list, split into an array at creation time. For example, "a,b" becomes
        // {"a","b"}.
        public String schemaKeys();
    }

}
