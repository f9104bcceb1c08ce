/*
 * Holds one clickable entry as plain mutable state: a label, a target URL, an optional dialog id,
 * an enabled flag that starts true, and ordered HTML attributes that a renderer reads back through
 * the getters. Only the attribute map is kept private behind read-only access.
 */
package com.bea.jsptools.common;

import java.io.Serializable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One entry of a popup menu or button group: its label, the URL (or JavaScript) it runs, and
 * attributes of its HTML element.
 */
public class Item implements Serializable
{
    private static final long serialVersionUID = 1L;

    private String id;
    private String label;
    private String url;
    private String dialogId;
    /**
     * Entries start enabled, so a caller only has to call setEnabled(false) for the ones to grey
     * out.
     */
    private boolean enabled = true;
    /**
     * A LinkedHashMap keeps attributes in the order they were first put, so output order is
     * stable; putting an existing name again replaces its value but keeps its place.
     */
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();

    public Item()
    {
    }

    /**
     * @param label the label shown
     */
    public Item(String label)
    {
        this.label = label;
    }

    /**
     * @param label the label shown
     * @param url the URL (or "javascript:..." code) the entry runs
     */
    public Item(String label, String url)
    {
        this.label = label;
        this.url = url;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * @return the dialog the entry opens, or null
     */
    public String getDialogId()
    {
        return dialogId;
    }

    public void setDialogId(String dialogId)
    {
        this.dialogId = dialogId;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * @param name an attribute of the entry's HTML element
     * @param value its value
     */
    public void putAttribute(String name, String value)
    {
        attributes.put(name, value);
    }

    /**
     * @return the attributes of the entry's HTML element, read-only
     */
    public Map<String, String> getAttributes()
    {
        // The read-only view is live: attributes put after this call still show through it.
        return Collections.unmodifiableMap(attributes);
    }

    public String toString()
    {
        return "Item[" + label + " -> " + url + "]";
    }
}
