/*
 * Holds one registry entry for the add-producer wizard's selection list: an immutable name and
 * inquiry URL, both set once in the constructor. It is Serializable, so it can live in
 * session-scoped form beans.
 */
package com.bea.jsptools.portal.helpers.wsrp;

import java.io.Serializable;

/**
 * A producer registry the add-producer wizard can search, as the wizard lists it: its name (which
 * is also its id) and its inquiry URL.
 */
public class RegistryEntry implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String inquiryUrl;

    /**
     * @param name the name of the registry
     * @param inquiryUrl the URL the registry is searched at; may be null
     */
    public RegistryEntry(String name, String inquiryUrl)
    {
        this.name = name;
        this.inquiryUrl = inquiryUrl;
    }

    /**
     * @return the id the wizard selects the registry by (its name)
     */
    public String getId()
    {
        return name;
    }

    public String getName()
    {
        return name;
    }

    public String getInquiryUrl()
    {
        return inquiryUrl;
    }
}
