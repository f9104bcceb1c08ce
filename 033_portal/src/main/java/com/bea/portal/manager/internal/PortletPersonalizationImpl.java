/*
 * Holds one identity's settings for a portlet on a page: its placeholder, its position there, and
 * visible, available and minimized flags. The flags are Boolean objects that default to visible,
 * available and not minimized. The copying constructor duplicates another personalization field by
 * field. PortalManagerBean's pageState reads these to decide which portlets appear and in what
 * order, treating a null flag as false.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.MutablePortletPersonalization;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletPersonalization;

import java.io.Serializable;

/**
 * How a user (or a group) has a portlet of a page.
 */
public class PortletPersonalizationImpl implements MutablePortletPersonalization, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortletIdentifier portletIdentifier;
    private PlaceholderIdentifier placeholderIdentifier;
    private int placeholderIndex;
    /**
     * These flags may be set to null; readers using Boolean.TRUE.equals then treat a null visible
     * as hidden and a null minimized as expanded.
     */
    private Boolean visible = Boolean.TRUE;
    private Boolean available = Boolean.TRUE;
    private Boolean minimized = Boolean.FALSE;

    public PortletPersonalizationImpl(PortletIdentifier portletIdentifier) {
        this.portletIdentifier = portletIdentifier;
    }

    /** A copy of a portlet personalization. */
    public PortletPersonalizationImpl(PortletPersonalization other) {
        this(other.getPortletIdentifier());
        // Every field is taken from the other as it is, nulls included, so the field defaults are
        // overwritten.
        placeholderIdentifier = other.getPlaceholderIdentifier();
        placeholderIndex = other.getPlaceholderIndex();
        visible = other.isVisible();
        available = other.isAvailable();
        minimized = other.isMinimized();
    }

    public PortletIdentifier getPortletIdentifier() {
        return portletIdentifier;
    }

    public PlaceholderIdentifier getPlaceholderIdentifier() {
        return placeholderIdentifier;
    }

    public void setPlaceholderIdentifier(PlaceholderIdentifier placeholderIdentifier) {
        this.placeholderIdentifier = placeholderIdentifier;
    }

    public int getPlaceholderIndex() {
        return placeholderIndex;
    }

    public void setPlaceholderIndex(int placeholderIndex) {
        // pageState sorts a page's portlets by this value; nothing bounds it, so negative values
        // simply sort first.
        this.placeholderIndex = placeholderIndex;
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

    public Boolean isMinimized() {
        return minimized;
    }

    public void setMinimized(Boolean minimized) {
        this.minimized = minimized;
    }

    public String toString() {
        return "PortletPersonalization[" + portletIdentifier + ", placeholder = " + placeholderIdentifier
               + ", index = " + placeholderIndex + ", visible = " + visible + "]";
    }
}
