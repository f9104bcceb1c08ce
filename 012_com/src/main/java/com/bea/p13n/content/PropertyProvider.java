package com.bea.p13n.content;

/**
 * Gives the value of a property by property set type ("user", "request",
 * "session", "event"), property set and property name.
 */
public interface PropertyProvider
{
    /**
     * @return the property value, or null if there is none.
     * @exception IllegalArgumentException if the property set type is not supported.
     */
    public Object getProperty(String propertySetType, String propertySet, String propertyName)
        throws IllegalArgumentException;
}
