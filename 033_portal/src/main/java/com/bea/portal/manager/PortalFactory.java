/*
 * Gives the public entry point for building portal-model identifiers and personalizations; it
 * holds no state and cannot be instantiated. Portal, portlet, layout, placeholder and
 * portal-personalization identifiers, and portal personalizations, are built here directly. Page
 * identifiers, page-personalization identifiers and page personalizations are delegated to
 * InternalFactory, so both factories make them the same way. Placeholder identifiers need a page
 * identifier, and page-personalization identifiers need identity, portal and page, so callers
 * build the portal identifier first, then the page identifier, then the rest.
 */
package com.bea.portal.manager;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;
import com.bea.portal.manager.internal.InternalFactory;
import com.bea.portal.manager.internal.PortalPersonalizationImpl;
import com.bea.portal.model.LayoutIdentifier;
import com.bea.portal.model.MutablePagePersonalization;
import com.bea.portal.model.MutablePortalPersonalization;
import com.bea.portal.model.PageIdentifier;
import com.bea.portal.model.PagePersonalizationIdentifier;
import com.bea.portal.model.PlaceholderIdentifier;
import com.bea.portal.model.PortalIdentifier;
import com.bea.portal.model.PortalPersonalizationIdentifier;
import com.bea.portal.model.PortletIdentifier;

/**
 * Makes identifiers and personalizations of the portal model.
 */
public class PortalFactory {

    private PortalFactory() {
    }

    public static PortalIdentifier createPortalIdentifier(String applicationName, String webAppName) {
        return new PortalIdentifier(applicationName, webAppName);
    }

    public static PageIdentifier createPageIdentifier(PortalIdentifier portalIdentifier, String pageName) {
        // Delegated, so a page identifier built here is made exactly as InternalFactory makes one.
        return InternalFactory.createPageIdentifier(portalIdentifier, pageName);
    }

    public static PortletIdentifier createPortletIdentifier(PortalIdentifier portalIdentifier, String portletName) {
        return new PortletIdentifier(portalIdentifier, portletName);
    }

    public static LayoutIdentifier createLayoutIdentifier(PortalIdentifier portalIdentifier, String layoutName) {
        return new LayoutIdentifier(portalIdentifier, layoutName);
    }

    public static PlaceholderIdentifier createPlaceholderIdentifier(PageIdentifier pageIdentifier,
                                                                    String placeholderName) {
        return new PlaceholderIdentifier(pageIdentifier, placeholderName);
    }

    public static PortalPersonalizationIdentifier createPortalPersonalizationIdentifier(ProfileIdentity identity,
            PortalIdentifier portalIdentifier) {
        return new PortalPersonalizationIdentifier(identity, portalIdentifier);
    }

    public static PagePersonalizationIdentifier createPagePersonalizationIdentifier(ProfileIdentity identity,
            PortalIdentifier portalIdentifier, PageIdentifier pageIdentifier) {
        // Also delegated; the three values pass through unchanged and in the same order.
        return InternalFactory.createPagePersonalizationIdentifier(identity, portalIdentifier, pageIdentifier);
    }

    /** @return a new, empty portal personalization */
    public static MutablePortalPersonalization createPortalPersonalization(PortalPersonalizationIdentifier identifier) {
        // Built here directly, unlike page personalizations, which go through InternalFactory;
        // each call returns a new object.
        return new PortalPersonalizationImpl(identifier);
    }

    /** @return a new page personalization: visible, without portlets */
    public static MutablePagePersonalization createPagePersonalization(PagePersonalizationIdentifier identifier) {
        // Each call yields a fresh personalization that keeps the identifier given.
        return InternalFactory.createPagePersonalization(identifier);
    }
}
