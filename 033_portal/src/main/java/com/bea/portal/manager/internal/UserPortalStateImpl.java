/*
 * Immutable snapshot of a visitor's view of a portal, built by
 * PortalManagerBean.getUserPortalState and read through PortalStateImpl. The constructor copies
 * the page and skin lists, so later changes to the caller's lists do not show here. The current
 * page is stored as given and is null when no page survived filtering.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PageState;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.SkinIdentifier;
import com.bea.portal.model.UserPortalState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The state of a portal for a visitor, as the portal manager computes it.
 */
public class UserPortalStateImpl implements UserPortalState, Serializable {

    private static final long serialVersionUID = 1L;

    private final PortalIdentifier portalIdentifier;
    private final List pageStates;
    private final PageState currentPageState;
    private final List skins;
    private final SkinIdentifier skin;
    private final int navBarOrientation;

    public UserPortalStateImpl(PortalIdentifier portalIdentifier, List pageStates, PageState currentPageState,
                               List skins, SkinIdentifier skin, int navBarOrientation) {
        this.portalIdentifier = portalIdentifier;
        // Copying a null list throws NullPointerException, so both lists must be supplied, even if
        // empty.
        this.pageStates = new ArrayList(pageStates);
        this.currentPageState = currentPageState;
        this.skins = new ArrayList(skins);
        this.skin = skin;
        this.navBarOrientation = navBarOrientation;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portalIdentifier;
    }

    public PageState getCurrentPageState() {
        return currentPageState;
    }

    public Iterator getPageStates() {
        return pageStates.iterator();
    }

    public List getSkins() {
        return skins;
    }

    public SkinIdentifier getSkin() {
        return skin;
    }

    public int getNavBarOrientation() {
        return navBarOrientation;
    }

    public String toString() {
        return "UserPortalState[" + portalIdentifier + ", current = " + currentPageState + ", pages = "
               + pageStates.size() + ", skin = " + skin + "]";
    }
}
