/*
 * Holds an event's type, time stamp and insertion-ordered serializable attributes. setAttribute,
 * removeAttribute and getAttribute share the one map, and getProperty reads that same map as if
 * the event were a property set named by its type.
 */
package com.bea.p13n.events;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event dispatched through the {@link EventService} to the event listeners
 * that accept its type. Attributes keep the order they were set in.
 */
public class Event implements IEvent {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final long timeStamp;
    /**
     * Values are limited to Serializable so the whole event can be serialized; setting an existing
     * name again keeps its original position.
     */
    private final Map<String, Serializable> attributes = new LinkedHashMap<String, Serializable>();

    /**
     * Makes an event of a type, stamped with the current time.
     * @param type the event type
     */
    public Event(String type) {
        this(type, System.currentTimeMillis());
    }

    /**
     * Makes an event of a type with a time stamp.
     * @param type the event type
     * @param timeStamp milliseconds since 1970
     */
    public Event(String type, long timeStamp) {
        this.type = type;
        this.timeStamp = timeStamp;
    }

    public String getType() {
        return type;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Sets an attribute; a null value removes it.
     * @param name the attribute name
     * @param value the value
     */
    public void setAttribute(String name, Serializable value) {
        // Because null is never stored, a null from getAttribute always means the name is absent.
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * Returns a property of the event seen as a property set named by its
     * type: the attribute of that name.
     * @param propertySet the property set; null or the event's type
     * @param propertyName the property (attribute) name
     * @return the value, or null if the set is another one or the event has no such attribute
     */
    public Object getProperty(String propertySet, String propertyName) {
        // For an event of type ClickEvent, getProperty(null, "x") and getProperty("ClickEvent",
        // "x") both return attribute x, while any other set name gives null.
        if (propertySet != null && !propertySet.equals(type)) {
            return null;
        }
        return attributes.get(propertyName);
    }

    /**
     * Removes an attribute.
     * @param name the attribute name
     * @return the value removed, or null if there was none
     */
    public Object removeAttribute(String name) {
        return attributes.remove(name);
    }

    /**
     * Returns the names of the attributes, in the order they were set. The
     * iterator works on a copy, so attributes may be changed while iterating.
     */
    public Iterator getAttributeNames() {
        // The snapshot is taken at call time, so names added later are not seen by this iterator.
        return new ArrayList<String>(attributes.keySet()).iterator();
    }

    public String toString() {
        // Attributes print in their set order through the map's own toString.
        return "Event[type=" + type + ", timeStamp=" + timeStamp + ", attributes=" + attributes + "]";
    }
}
