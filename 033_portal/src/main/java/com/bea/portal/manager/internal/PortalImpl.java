/*
 * Holds one portal read from definitions. Pages and portlets sit in insertion-ordered maps keyed
 * by identifier, layouts and skins in lists, and the default configuration beside them. Only the
 * package-private add and set methods change it, and the public getters give read-only views.
 * getPage and getPortlet throw rather than return null, so hasPage and hasPortlet let a caller
 * test first.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.Page;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalization;
import com.bea.portal.model.Portlet;
import com.bea.portal.model.PortletIdentifier;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A portal as the portal manager reads it (see {@link PortalDefinitionReader}).
 */
public class PortalImpl implements Portal, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortalIdentifier identifier;
    private final String webflowNamespace;
    /**
     * Insertion-ordered, so getPages returns pages in the order PortalDefinitionReader assigns
     * their positions.
     */
    private final Map pages = new LinkedHashMap();
    private final Map portlets = new LinkedHashMap();
    private final List layouts = new ArrayList();
    private final List skins = new ArrayList();
    private PortalPersonalizationImpl defaultConfiguration;

    public PortalImpl(PortalIdentifier identifier, String webflowNamespace) {
        this.identifier = identifier;
        this.webflowNamespace = webflowNamespace;
    }

    public PortalIdentifier getIdentifier() {
        return identifier;
    }

    public PortalIdentifier getPortalIdentifier() {
        return identifier;
    }

    public String getWebflowNamespace() {
        return webflowNamespace;
    }

    public List getPages() {
        // Copies the values into a new list on each call, so the result does not show pages added
        // later.
        return Collections.unmodifiableList(new ArrayList(pages.values()));
    }

    public Page getPage(PageIdentifier pageIdentifier) throws IllegalArgumentException {
        Page page = (Page) pages.get(pageIdentifier);
        if (page == null) {
            // Throws the exception class from com.bea.portal.admin, with a message naming both the
            // portal and the missing page.
            throw new com.bea.portal.admin.IllegalArgumentException("Portal " + identifier + " has no page "
                                                                    + pageIdentifier);
        }
        return page;
    }

    /** @return whether the portal has a page */
    public boolean hasPage(PageIdentifier pageIdentifier) {
        return pages.containsKey(pageIdentifier);
    }

    public Portlet getPortlet(PortletIdentifier portletIdentifier) throws IllegalArgumentException {
        Portlet portlet = (Portlet) portlets.get(portletIdentifier);
        if (portlet == null) {
            throw new com.bea.portal.admin.IllegalArgumentException("Portal " + identifier + " has no portlet "
                                                                    + portletIdentifier);
        }
        return portlet;
    }

    /** @return whether the portal has a portlet */
    public boolean hasPortlet(PortletIdentifier portletIdentifier) {
        return portlets.containsKey(portletIdentifier);
    }

    public List getLayouts() {
        // Unlike getPages, this is a live view: layouts added later show through it.
        return Collections.unmodifiableList(layouts);
    }

    public List getSkins() {
        return Collections.unmodifiableList(skins);
    }

    public PortalPersonalization getDefaultConfiguration() {
        // Null until setDefaultConfiguration has been called.
        return defaultConfiguration;
    }

    /**
     * Returns the same object as getDefaultConfiguration, typed as the implementation for code in
     * this package.
     */
    PortalPersonalizationImpl getDefaultPersonalization() {
        return defaultConfiguration;
    }

    void setDefaultConfiguration(PortalPersonalizationImpl defaultConfiguration) {
        this.defaultConfiguration = defaultConfiguration;
    }

    void addPage(PageImpl page) {
        // A page with an identifier already present replaces the earlier one but keeps the
        // original position in iteration order.
        pages.put(page.getIdentifier(), page);
    }

    void addPortlet(PortletImpl portlet) {
        // Unlike addPage, the first portlet for an identifier wins and later ones are ignored.
        if (!portlets.containsKey(portlet.getIdentifier())) {
            portlets.put(portlet.getIdentifier(), portlet);
        }
    }

    void addLayout(LayoutDefinitionImpl layout) {
        // Duplicates are not checked, so a layout added twice appears twice.
        layouts.add(layout);
    }

    void addSkin(SkinDefinitionImpl skin) {
        skins.add(skin);
    }

    public String toString() {
        // Only page identifiers are printed.
        return "Portal[" + identifier + ", pages = " + pages.keySet() + "]";
    }
}
