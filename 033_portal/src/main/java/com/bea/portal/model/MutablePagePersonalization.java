/*
 * Adds setters to a page personalization so that a page's name, position, visibility and layout
 * can be changed in place. Its portlet personalizations can be reached one at a time by identifier
 * or as an iterator, or replaced all at once with a list.
 */
package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * A {@link PagePersonalization} that can be changed.
 */
public interface MutablePagePersonalization extends PagePersonalization {

    public void setDisplayName(String displayName);

    public void setIndex(int index);

    /**
     * Takes a Boolean rather than a boolean, matching isVisible, so null can be passed as well as
     * true or false.
     */
    public void setVisible(Boolean visible);

    public void setLayout(LayoutIdentifier layoutIdentifier);

    /** @return the personalization of a portlet of the page, or null */
    public MutablePortletPersonalization getMutablePortletPersonalization(PortletIdentifier portletIdentifier);

    /** @return the portlet personalizations ({@link MutablePortletPersonalization}) */
    public Iterator getMutablePortletPersonalizations();

    /** Replaces the portlet personalizations with a list of {@link PortletPersonalization}. */
    public void setPortletPersonalizations(List portletPersonalizations);
}
