/*
 * Immutable holder of a portlet's definition: identifier, display name, content and edit URLs and
 * webflow namespace. PortalManagerBean reads these values through the Portlet interface and copies
 * them into each PortletStateImpl it builds.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;

import java.io.Serializable;

/**
 * A portlet of a portal.
 */
public class PortletImpl implements Portlet, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortletIdentifier identifier;
    private final String displayName;
    private final String contentUrl;
    private final String editUrl;
    private final String webflowNamespace;

    public PortletImpl(PortletIdentifier identifier, String displayName, String contentUrl, String editUrl,
                       String webflowNamespace) {
        this.identifier = identifier;
        this.displayName = displayName;
        this.contentUrl = contentUrl;
        this.editUrl = editUrl;
        this.webflowNamespace = webflowNamespace;
    }

    public PortletIdentifier getIdentifier() {
        return identifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        // Derived from the identifier rather than stored, so it always agrees with it.
        return identifier.getPortalIdentifier();
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getEditUrl() {
        // A null edit URL, once copied into a PortletStateImpl, leaves that state reporting itself
        // not editable.
        return editUrl;
    }

    public String getWebflowNamespace() {
        return webflowNamespace;
    }

    public String toString() {
        return "Portlet[" + identifier + "]";
    }
}
