/*
 * A read-only view of one profile's setup of a portal: the home page, the chosen skin, the
 * navigation bar orientation, and one personalization per page. Page personalizations are iterated
 * in index order or looked up by page. It also resolves layout identifiers to layout definitions,
 * answering null for unknown ones.
 */
package com.bea.portal.model;

import java.util.Iterator;

/**
 * How a user (or a group) has a portal: home page, skin, navigation bar, and
 * the personalization of each page.
 */
public interface PortalPersonalization extends PortalScopedObject {

    public PortalPersonalizationIdentifier getIdentifier();

    public PageIdentifier getHomePage();

    /** @return the skin chosen, or null */
    public SkinIdentifier getSelectedSkin();

    public int getNavBarOrientation();

    /** @return the page personalizations ({@link PagePersonalization}), by index */
    public Iterator getPagePersonalizations();

    /** @return the personalization of a page, or null */
    public PagePersonalization getPagePersonalization(PageIdentifier pageIdentifier);

    /** @return a layout of the portal, or null */
    public LayoutDefinition getLayout(LayoutIdentifier layoutIdentifier);
}
