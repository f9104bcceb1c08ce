/*
 * Identifies a portal's personalization for one profile. The id is the portal id, a colon and the
 * profile part; PagePersonalizationIdentifier reuses that part, so both kinds of id have the same
 * form.
 */
package com.bea.portal.model;

import com.bea.p13n.usermgmt.profile.ProfileIdentity;

/**
 * Identifies the personalization of a portal for a user in a group (or for a
 * group, when the user name is null).
 */
public class PortalPersonalizationIdentifier extends Identifier implements PortalScopedObject {

    private static final long serialVersionUID = 1L;

    private final ProfileIdentity profileIdentity;
    private final PortalIdentifier portalIdentifier;

    public PortalPersonalizationIdentifier(ProfileIdentity profileIdentity, PortalIdentifier portalIdentifier) {
        super(portalIdentifier.getId() + ":" + idOf(profileIdentity));
        this.profileIdentity = profileIdentity;
        this.portalIdentifier = portalIdentifier;
    }

    /**
     * Builds the profile part as username:groupname and writes each missing name as empty. User u
     * in group g gives u:g, and a group alone gives :g. A null profile gives an empty string,
     * which differs from the ":" given by a profile with both names null.
     */
    static String idOf(ProfileIdentity identity) {
        return identity == null ? "" : (identity.getUsername() == null ? "" : identity.getUsername()) + ":"
                                       + (identity.getGroupname() == null ? "" : identity.getGroupname());
    }

    public ProfileIdentity getProfileIdentity() {
        return profileIdentity;
    }

    public PortalIdentifier getPortalIdentifier() {
        return portalIdentifier;
    }
}
