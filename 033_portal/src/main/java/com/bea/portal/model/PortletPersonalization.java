/*
 * A read-only view of where one portlet sits for a profile, namely its placeholder and its
 * position there, and of its visible, available and minimized flags as Boolean values.
 */
package com.bea.portal.model;

/**
 * How a user (or a group) has a portlet of a page.
 */
public interface PortletPersonalization {

    public PortletIdentifier getPortletIdentifier();

    public PlaceholderIdentifier getPlaceholderIdentifier();

    public int getPlaceholderIndex();

    public Boolean isVisible();

    /** @return whether the portlet may be chosen (a group's portlets) */
    public Boolean isAvailable();

    public Boolean isMinimized();
}
