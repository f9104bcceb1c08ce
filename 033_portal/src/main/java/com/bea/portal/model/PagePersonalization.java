/*
 * A read-only view of how a user or a group has one page. It covers the page's name and how that
 * name is shown, its position and flags, the layout chosen among the allowed ones, and the
 * personalization of each portlet on the page.
 */
package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * How a user (or a group) has a page of a portal.
 */
public interface PagePersonalization {

    public PagePersonalizationIdentifier getIdentifier();

    public PageIdentifier getPageIdentifier();

    public String getDisplayName();

    /** @return how the page's name is shown: {@link #DISPLAY_TYPE_TEXT} */
    public String getDisplayType();

    /** @return whether the user may rename the page */
    public boolean isDisplayMutable();

    /**
     * The page's position among the portal's pages; PortalPersonalization iterates page
     * personalizations in this order.
     */
    public int getIndex();

    /**
     * These flags are Boolean rather than boolean, so an answer may be null as well as true or
     * false.
     */
    public Boolean isVisible();

    /** @return whether the page may be chosen (a group's pages) */
    public Boolean isAvailable();

    /** @return whether the page must be kept */
    public Boolean isMandatory();

    /** @return the layout chosen, or null */
    public LayoutIdentifier getLayout();

    /** @return the layouts ({@link LayoutIdentifier}) the page may have */
    public List getLayouts();

    /** @return the portlet personalizations ({@link PortletPersonalization}) */
    public Iterator getPortletPersonalizations();

    /** @return the personalization of a portlet of the page, or null */
    public PortletPersonalization getPortletPersonalization(PortletIdentifier portletIdentifier);

    /**
     * The only display type defined here; getDisplayType answers it for a name shown as plain
     * text.
     */
    public static final String DISPLAY_TYPE_TEXT = "text";
}
