/*
 * Holds one editable, serializable view of a personalized page: display name, position, three
 * flags, the chosen layout, the layouts on offer, and the portlets with their placement. A new
 * instance starts visible, available and not mandatory, with no layout and no portlets. The copy
 * constructor takes every value from another personalization and turns each of its portlets into a
 * fresh PortletPersonalizationImpl. Portlets are read through snapshot iterators and looked up by
 * portlet identifier. They are replaced as a whole through setPortletPersonalizations or appended
 * one at a time through addPortletPersonalization.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalization;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * How a user (or a group) has a page of a portal: its name, position,
 * visibility, layout and portlets.
 */
public class PagePersonalizationImpl implements MutablePagePersonalization, Serializable {

    private static final long serialVersionUID = 1L;

    private final PagePersonalizationIdentifier identifier;
    private String displayName;
    /**
     * Position among the pages; it is zero until set, and no range or uniqueness is checked.
     */
    private int index;
    /**
     * Boxed, so the copy constructor and the setters carry any value, including null, unchanged.
     */
    private Boolean visible = Boolean.TRUE;
    private Boolean available = Boolean.TRUE;
    private Boolean mandatory = Boolean.FALSE;
    private LayoutIdentifier layout;
    /**
     * The layouts the page may offer. setLayouts and the copy constructor store a copy, but
     * getLayouts returns this list itself.
     */
    private List layouts = new ArrayList();
    /**
     * Lookups cast every element to PortletPersonalizationImpl, so only that type may be held.
     * setPortletPersonalizations converts other types before storing.
     */
    private List portlets = new ArrayList();

    public PagePersonalizationImpl(PagePersonalizationIdentifier identifier) {
        this.identifier = identifier;
    }

    /** A copy of a page personalization under another identifier. */
    public PagePersonalizationImpl(PagePersonalizationIdentifier identifier, PagePersonalization other) {
        this(identifier);
        displayName = other.getDisplayName();
        index = other.getIndex();
        visible = other.isVisible();
        available = other.isAvailable();
        mandatory = other.isMandatory();
        layout = other.getLayout();
        layouts = new ArrayList(other.getLayouts());
        // The new instance's list is still empty, so no portlet of the other personalization is
        // found in it. Every one is therefore wrapped in a new PortletPersonalizationImpl rather
        // than shared with the source.
        setPortletPersonalizations(list(other.getPortletPersonalizations()));
    }

    /**
     * Drains the iterator into a new list, consuming it; an empty iterator gives an empty list.
     */
    private static List list(Iterator it) {
        List list = new ArrayList();
        while (it.hasNext()) {
            list.add(it.next());
        }
        return list;
    }

    public PagePersonalizationIdentifier getIdentifier() {
        return identifier;
    }

    public PageIdentifier getPageIdentifier() {
        return identifier.getPageIdentifier();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayType() {
        return DISPLAY_TYPE_TEXT;
    }

    public boolean isDisplayMutable() {
        return true;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Boolean isVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public Boolean isAvailable() {
        return available;
    }

    public void setAvailable(Boolean available) {
        this.available = available;
    }

    public Boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public LayoutIdentifier getLayout() {
        return layout;
    }

    public void setLayout(LayoutIdentifier layout) {
        this.layout = layout;
    }

    public List getLayouts() {
        return layouts;
    }

    public void setLayouts(List layouts) {
        this.layouts = new ArrayList(layouts);
    }

    public Iterator getPortletPersonalizations() {
        // Iterates over a copy of the list, so a caller may add or replace portlets while
        // iterating. The portlet objects themselves are shared, not copied.
        return new ArrayList(portlets).iterator();
    }

    public Iterator getMutablePortletPersonalizations() {
        // Returns the same snapshot as getPortletPersonalizations, whose elements are already the
        // mutable implementation.
        return getPortletPersonalizations();
    }

    public PortletPersonalization getPortletPersonalization(PortletIdentifier portletIdentifier) {
        return getMutablePortletPersonalization(portletIdentifier);
    }

    /**
     * Scans in order and returns the first portlet whose identifier equals the argument, or null
     * when none does. With duplicates, the one added earlier wins.
     */
    public MutablePortletPersonalization getMutablePortletPersonalization(PortletIdentifier portletIdentifier) {
        for (Iterator it = portlets.iterator(); it.hasNext();) {
            PortletPersonalizationImpl portlet = (PortletPersonalizationImpl) it.next();
            if (portlet.getPortletIdentifier().equals(portletIdentifier)) {
                return portlet;
            }
        }
        return null;
    }

    public void setPortletPersonalizations(List portletPersonalizations) {
        List list = new ArrayList();
        for (Iterator it = portletPersonalizations.iterator(); it.hasNext();) {
            PortletPersonalization portlet = (PortletPersonalization) it.next();
            // A PortletPersonalizationImpl found in the current list (by equals) is kept as the
            // same object, so edits made through getMutablePortletPersonalization survive.
            // Anything else, including an implementation taken from another page, is copied.
            // Example: passing back the list from getPortletPersonalizations with one entry
            // removed keeps the other objects and drops that one.
            list.add(portlet instanceof PortletPersonalizationImpl && portlets.contains(portlet)
                     ? portlet : new PortletPersonalizationImpl(portlet));
        }
        // The list is replaced whole, so iterators handed out earlier keep their old snapshot.
        portlets = list;
    }

    /** Adds the personalization of a portlet. */
    public void addPortletPersonalization(PortletPersonalizationImpl portlet) {
        // Appends without looking for an existing entry with the same portlet identifier. Lookups
        // then return whichever was added first.
        portlets.add(portlet);
    }

    public String toString() {
        return "PagePersonalization[" + identifier + ", index = " + index + ", visible = " + visible
               + ", layout = " + layout + ", portlets = " + portlets + "]";
    }
}
