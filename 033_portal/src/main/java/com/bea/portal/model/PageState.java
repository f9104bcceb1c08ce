/*
 * A page as rendered for one visitor: its position, its layout and its visible portlets. The
 * portlets can be reached all together, one by identifier, or grouped by placeholder name. The
 * page also holds which portlet is maximized and which is being edited; callers set and read these
 * while handling a request.
 */
package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * A page as shown to a visitor: its layout and the visible portlets.
 */
public interface PageState {

    public PageIdentifier getPageIdentifier();

    public String getDisplayName();

    /** @return the position of the page among the visitor's pages */
    public int getIndex();

    public LayoutIdentifier getLayoutIdentifier();

    /** @return the visible portlets ({@link PortletState}), by placeholder and position */
    public Iterator getPortletStates();

    /** @return the state of a portlet of the page, or null */
    public PortletState getPortletState(PortletIdentifier portletIdentifier);

    /** @return the portlets ({@link PortletState}) of a placeholder, or null when it has none */
    public List getPortletsForPlaceholder(String placeholderName);

    public PortletIdentifier getMaximizedPortlet();

    public void setMaximizedPortlet(PortletIdentifier portletIdentifier);

    public PortletIdentifier getEditedPortlet();

    public void setEditedPortlet(PortletIdentifier portletIdentifier);
}
