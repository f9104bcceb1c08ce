package com.bea.p13n.events;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An event: a type name, the time it happened and named attributes.
 */
public interface IEvent extends Serializable {

    /**
     * Returns the type of the event, e.g. <code>DisplayContentEvent</code>.
     * @return String
     */
    public String getType();

    /**
     * Returns the time the event was made, in milliseconds since 1970.
     * @return long
     */
    public long getTimeStamp();

    /**
     * Returns an attribute.
     * @param name the attribute name
     * @return the value, or null if the event has no such attribute
     */
    public Object getAttribute(String name);

    /**
     * Returns the names of the attributes.
     * @return Iterator of String
     */
    public Iterator getAttributeNames();
}
