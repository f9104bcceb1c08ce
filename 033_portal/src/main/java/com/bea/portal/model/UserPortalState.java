/*
 * A visitor's computed view of a portal: the current page, all page states, the skins offered, the
 * chosen skin and the navigation bar orientation.
 */
package com.bea.portal.model;

import java.util.Iterator;
import java.util.List;

/**
 * The state of a portal for a visitor as the portal manager computes it from
 * the portal and the visitor's personalization (see {@link PortalState}).
 */
public interface UserPortalState extends PortalScopedObject {

    public PageState getCurrentPageState();

    public Iterator getPageStates();

    public List getSkins();

    public SkinIdentifier getSkin();

    public int getNavBarOrientation();
}
