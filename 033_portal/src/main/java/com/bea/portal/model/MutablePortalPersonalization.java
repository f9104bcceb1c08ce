/*
 * The writable side of a portal personalization. It sets the home page, the skin and the
 * navigation bar orientation. It reaches a page's entry by page identifier so that the entry can
 * be changed in place, or adds and replaces whole page personalizations.
 */
package com.bea.portal.model;

/**
 * A {@link PortalPersonalization} that can be changed; the portal manager
 * keeps the changes when it is given it back.
 */
public interface MutablePortalPersonalization extends PortalPersonalization {

    public void setHomePage(PageIdentifier pageIdentifier);

    public void setSelectedSkin(SkinIdentifier skinIdentifier);

    public void setNavBarOrientation(int orientation);

    /** @return the personalization of a page, or null */
    public MutablePagePersonalization getMutablePagePersonalization(PageIdentifier pageIdentifier);

    /** Adds the personalization of a page, or replaces the one of the same page. */
    public void setPagePersonalization(PagePersonalization pagePersonalization);
}
