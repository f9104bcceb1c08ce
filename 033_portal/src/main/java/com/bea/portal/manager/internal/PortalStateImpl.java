/*
 * Wraps a portal definition for one request and, once setUserPortalState is called, a visitor's
 * UserPortalState, delegating page, skin and navigation-bar queries to it. Until a user state is
 * set it reports no pages, no current page, no selected skin and orientation 0, while getSkins
 * falls back to all of the portal's skins. getSelectedSkin resolves the selected identifier
 * against getSkins by a linear search.
 */
package com.bea.portal.manager.internal;

import com.bea.portal.model.PageState;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.SkinDefinition;
import com.bea.portal.model.SkinIdentifier;
import com.bea.portal.model.UserPortalState;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The state of a portal on one request: the portal and the visitor's state of
 * it (see {@link #setUserPortalState}); without a user state it shows nothing.
 */
public class PortalStateImpl implements PortalState {

    private final Portal portal;
    private UserPortalState userPortalState;

    public PortalStateImpl(Portal portal) {
        this.portal = portal;
    }

    public void setUserPortalState(UserPortalState userPortalState) {
        this.userPortalState = userPortalState;
    }

    public UserPortalState getUserPortalState() {
        return userPortalState;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portal.getIdentifier();
    }

    public PageState getCurrentPageState() {
        return userPortalState == null ? null : userPortalState.getCurrentPageState();
    }

    public Iterator getPageStates() {
        return userPortalState == null ? Collections.EMPTY_LIST.iterator() : userPortalState.getPageStates();
    }

    public List getSkins() {
        // Without a user state the portal's own skin list is offered, so skins can be listed
        // before a visitor state exists.
        return userPortalState == null ? portal.getSkins() : userPortalState.getSkins();
    }

    public SkinIdentifier getSkin() {
        return userPortalState == null ? null : userPortalState.getSkin();
    }

    public SkinDefinition getSkin(SkinIdentifier skinIdentifier) {
        // Linear search by identifier equality; an identifier not in the list, or a null one,
        // yields null, so getSelectedSkin is null when no skin is selected.
        for (Iterator it = getSkins().iterator(); it.hasNext();) {
            SkinDefinition skin = (SkinDefinition) it.next();
            if (skin.getIdentifier().equals(skinIdentifier)) {
                return skin;
            }
        }
        return null;
    }

    public SkinDefinition getSelectedSkin() {
        return getSkin(getSkin());
    }

    public int getNavBarOrientation() {
        return userPortalState == null ? 0 : userPortalState.getNavBarOrientation();
    }

    public String toString() {
        return "PortalState[" + portal.getIdentifier() + ", " + userPortalState + "]";
    }
}
