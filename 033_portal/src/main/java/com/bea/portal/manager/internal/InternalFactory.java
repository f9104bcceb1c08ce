/*
 * Builds portal states, page and skin identifiers, page-personalization identifiers and page
 * personalizations by calling their constructors; it holds no state and cannot be instantiated.
 * PortalFactory routes its page and page-personalization calls here, so a change to one of these
 * methods shows up through both factories.
 */
package com.bea.portal.manager.internal;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.Portal;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalState;
import com.bea.portal.model.SkinIdentifier;

/**
 * Makes the objects of the portal model for the portal manager and the
 * appflow.
 */
public class InternalFactory {

    private InternalFactory() {
    }

    /** @return the state of a portal, without a visitor's state yet */
    public static PortalState createPortalState(Portal portal) {
        // Only the portal is passed in; nothing about a visitor is set here.
        return new PortalStateImpl(portal);
    }

    public static PageIdentifier createPageIdentifier(PortalIdentifier portalIdentifier, String pageName) {
        return new PageIdentifier(portalIdentifier, pageName);
    }

    public static SkinIdentifier createSkinIdentifier(PortalIdentifier portalIdentifier, String skinName) {
        return new SkinIdentifier(portalIdentifier, skinName);
    }

    public static PagePersonalizationIdentifier createPagePersonalizationIdentifier(ProfileIdentity identity,
            PortalIdentifier portalIdentifier, PageIdentifier pageIdentifier) {
        return new PagePersonalizationIdentifier(identity, portalIdentifier, pageIdentifier);
    }

    /** @return a new page personalization: visible, without portlets */
    public static MutablePagePersonalization createPagePersonalization(PagePersonalizationIdentifier identifier) {
        // Each call makes a new instance that keeps the identifier given.
        return new PagePersonalizationImpl(identifier);
    }
}
