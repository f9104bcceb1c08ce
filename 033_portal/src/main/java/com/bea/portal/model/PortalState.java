package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * What a portal shows one visitor on one request: the visitor's pages with
 * their portlets, the current page, the skin.
 */
public interface PortalState extends PortalScopedObject {

    /** @return the page shown, or null */
    public PageState getCurrentPageState();

    /** @return the visitor's pages ({@link PageState}), in order */
    public Iterator getPageStates();

    /** @return the skins ({@link SkinDefinition}) the visitor may choose from */
    public List getSkins();

    /** @return the skin the portal is shown with */
    public SkinIdentifier getSkin();

    /** @return the skin of an identifier, or null */
    public SkinDefinition getSkin(SkinIdentifier skinIdentifier);

    /** @return the skin the portal is shown with */
    public SkinDefinition getSelectedSkin();

    /** @return the orientation of the navigation bar (0 horizontal, 1 vertical) */
    public int getNavBarOrientation();
}
