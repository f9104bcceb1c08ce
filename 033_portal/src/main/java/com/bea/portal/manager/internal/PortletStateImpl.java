/*
 * Shows one portlet as it appears on a visitor's page: identity, placement, minimized flag and
 * URLs keyed by an int mode. PortalManagerBean's pageState builds it from the portlet definition
 * and the personalization, then sorts a page's states by placeholder index. Every capability query
 * answers true except editing, which depends on whether an edit URL is stored. The URL map drops a
 * mode instead of holding null, so to getUrl a missing URL and a null one look the same.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortletIdentifier;
import com.bea.portal.model.PortletState;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A portlet as shown on a visitor's page. Every portlet can be maximized,
 * minimized, floated and removed; it can be edited when it has an edit URL.
 */
public class PortletStateImpl implements PortletState, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortletIdentifier portletIdentifier;
    private final String displayName;
    private final PlaceholderIdentifier placeholderIdentifier;
    private final int placeholderIndex;
    private final String webflowNamespace;
    private boolean minimized;
    /**
     * Keys are boxed Integer modes; CONTENT_URL and EDIT_URL are constants inherited from
     * PortletState.
     */
    private final Map urls = new HashMap();

    public PortletStateImpl(PortletIdentifier portletIdentifier, String displayName,
                            PlaceholderIdentifier placeholderIdentifier, int placeholderIndex,
                            boolean minimized, String contentUrl, String editUrl, String webflowNamespace) {
        this.portletIdentifier = portletIdentifier;
        this.displayName = displayName;
        this.placeholderIdentifier = placeholderIdentifier;
        this.placeholderIndex = placeholderIndex;
        this.minimized = minimized;
        this.webflowNamespace = webflowNamespace;
        // Routed through setUrl so a null content or edit URL leaves no entry at all.
        setUrl(CONTENT_URL, contentUrl);
        setUrl(EDIT_URL, editUrl);
    }

    public PortletIdentifier getPortletIdentifier() {
        return portletIdentifier;
    }

    public String getDisplayName() {
        return displayName;
    }

    public PlaceholderIdentifier getPlaceholderIdentifier() {
        return placeholderIdentifier;
    }

    public int getPlaceholderIndex() {
        return placeholderIndex;
    }

    public boolean isMinimized() {
        return minimized;
    }

    public void setMinimized(Boolean minimized) {
        // Null is read as not minimized, matching the Boolean.TRUE.equals reading in pageState.
        this.minimized = minimized != null && minimized.booleanValue();
    }

    public boolean isMaximizable() {
        return true;
    }

    public boolean isMinimizable() {
        return true;
    }

    public boolean isEditable() {
        // True exactly when a non-null edit URL is stored, whether passed to the constructor or
        // added later by setUrl with EDIT_URL.
        return getUrl(EDIT_URL) != null;
    }

    public boolean isFloatable() {
        return true;
    }

    public boolean isRemovable() {
        return true;
    }

    public String getUrl(int mode) {
        // Integer equality is by value, so a new box with the same mode finds the stored key.
        return (String) urls.get(new Integer(mode));
    }

    public void setUrl(int mode, String url) {
        if (url == null) {
            urls.remove(new Integer(mode));
        } else {
            urls.put(new Integer(mode), url);
        }
    }

    public String getWebflowNamespace() {
        return webflowNamespace;
    }

    public String toString() {
        return "PortletState[" + portletIdentifier + ", placeholder = " + placeholderIdentifier
               + ", minimized = " + minimized + ", urls = " + urls + "]";
    }
}
