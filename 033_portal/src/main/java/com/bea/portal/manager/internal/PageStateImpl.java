/*
 * Describes a page as rendered to a visitor: a fixed identifier, name, position and layout, plus
 * the ordered portlet states copied at construction. Only which portlet is maximized and which is
 * being edited can change afterwards. Portlet states can be found by portlet identifier or
 * gathered by the name of their placeholder.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PageState;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A page as shown to a visitor.
 */
public class PageStateImpl implements PageState, Serializable {

    private static final long serialVersionUID = 1L;

    private final PageIdentifier pageIdentifier;
    private final String displayName;
    private final int index;
    private final LayoutIdentifier layoutIdentifier;
    private final List portletStates;
    /**
     * Null means no portlet is maximized; the setter accepts any identifier as given, and
     * editedPortlet works the same way.
     */
    private PortletIdentifier maximizedPortlet;
    private PortletIdentifier editedPortlet;

    /**
     * @param portletStates the visible portlets ({@link PortletState}), in order
     */
    public PageStateImpl(PageIdentifier pageIdentifier, String displayName, int index,
                         LayoutIdentifier layoutIdentifier, List portletStates) {
        this.pageIdentifier = pageIdentifier;
        this.displayName = displayName;
        this.index = index;
        this.layoutIdentifier = layoutIdentifier;
        this.portletStates = new ArrayList(portletStates);
    }

    public PageIdentifier getPageIdentifier() {
        return pageIdentifier;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    public LayoutIdentifier getLayoutIdentifier() {
        return layoutIdentifier;
    }

    public Iterator getPortletStates() {
        return portletStates.iterator();
    }

    public PortletState getPortletState(PortletIdentifier portletIdentifier) {
        // Walks the states in their given order and returns the first whose portlet identifier
        // equals the argument. Returns null if the page does not show that portlet.
        for (Iterator it = portletStates.iterator(); it.hasNext();) {
            PortletState state = (PortletState) it.next();
            if (state.getPortletIdentifier().equals(portletIdentifier)) {
                return state;
            }
        }
        return null;
    }

    public List getPortletsForPlaceholder(String placeholderName) {
        List list = new ArrayList();
        for (Iterator it = portletStates.iterator(); it.hasNext();) {
            PortletState state = (PortletState) it.next();
            // States with no placeholder are skipped instead of causing a NullPointerException on
            // getName.
            if (state.getPlaceholderIdentifier() != null
                && state.getPlaceholderIdentifier().getName().equals(placeholderName)) {
                list.add(state);
            }
        }
        // Gives null, not an empty list, when no state sits in the placeholder, so callers must
        // test for null. Example: two states in "left" and one in "right" give a two-element list
        // for "left", one element for "right", and null for "center".
        return list.isEmpty() ? null : list;
    }

    public PortletIdentifier getMaximizedPortlet() {
        return maximizedPortlet;
    }

    public void setMaximizedPortlet(PortletIdentifier maximizedPortlet) {
        this.maximizedPortlet = maximizedPortlet;
    }

    public PortletIdentifier getEditedPortlet() {
        return editedPortlet;
    }

    public void setEditedPortlet(PortletIdentifier editedPortlet) {
        this.editedPortlet = editedPortlet;
    }

    public String toString() {
        return "PageState[" + pageIdentifier + ", layout = " + layoutIdentifier + ", portlets = " + portletStates
               + ", maximized = " + maximizedPortlet + ", edited = " + editedPortlet + "]";
    }
}
