package com.bea.p13n.controls.events.generic;

import com.bea.p13n.controls.exceptions.P13nControlException;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Iterator;

import org.apache.beehive.controls.api.bean.ControlInterface;
import org.apache.beehive.controls.api.properties.PropertySet;

/**
 * Interface for generic event control
 */
@ControlInterface ()
public interface GenericEventControl
        extends Serializable{

  /**
   * Sets an attribute for this event.
   * @param theKey The key to the attribute.
   * @param theValue The value of the attribute.
   */
  public void setAttribute(String theKey, Serializable theValue);

  /**
   * Removes the specified attribute from this event instance.
   * @param theKey The attribute key to remove.
   * @return The old value.
   */
  public Object removeAttribute(String theKey);

  /**
   * Gets the specified attribute for this event instance.
   * @param theKey The attribute key to get.
   * @return The attribute value.
   */
  public Object getAttribute(String theKey);

  /**
   * Gets the attribute names defined for this event instance.
   * @return The attribute name list.
   */
  public Iterator getAttributeNames();

  /**
   * Dispatch this event instance.
   */
  public void dispatch() throws P13nControlException;

  /**
   * The properties which get inserted into the control's annotation.
   */
  @PropertySet()
  @Target(value = {ElementType.FIELD, ElementType.TYPE})
  @Retention(value = RetentionPolicy.RUNTIME)
  public @interface GenericEventParams {

    // Has no default, so every use of @GenericEventParams must set it. GenericEventControlBean
    // exposes it as the "eventType" property through EventTypeKey, whose name must match this
    // element.
    public String eventType();

  }

}
