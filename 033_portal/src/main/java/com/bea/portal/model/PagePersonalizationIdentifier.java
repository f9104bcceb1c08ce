/*
 * Identifies the personalization of one page for one profile.
 */
package com.bea.portal.model;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;

/**
 * Identifies the personalization of a page of a portal for a user in a group
 * (or for a group, when the user name is null).
 */
public class PagePersonalizationIdentifier extends Identifier implements PortalScopedObject {

    private static final long serialVersionUID = 1L;

    private final ProfileIdentity profileIdentity;
    private final PortalIdentifier portalIdentifier;
    private final PageIdentifier pageIdentifier;

    public PagePersonalizationIdentifier(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier,
                                         PageIdentifier pageIdentifier) {
        // Appends a colon and the profile part from PortalPersonalizationIdentifier.idOf to the
        // page id, which already starts with the portal id. For example, page shop/home with user
        // u in group g gives shop/home:u:g, and a null profile gives shop/home: with a trailing
        // colon. The portalIdentifier argument is kept as given and is not taken from the page.
        super(pageIdentifier.getId() + ":" + PortalPersonalizationIdentifier.idOf(profileIdentity));
        this.profileIdentity = profileIdentity;
        this.portalIdentifier = portalIdentifier;
        this.pageIdentifier = pageIdentifier;
    }

    public ProfileIdentity getProfileIdentity() {
        return profileIdentity;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portalIdentifier;
    }

    public PageIdentifier getPageIdentifier() {
        return pageIdentifier;
    }
}
