/*
 * Mutable builder for CommunityTemplatesID that keeps only two tags: "webapp", and "portalpath",
 * which holds a portal's canonical URN. Getters parse the tags back into PortalID and PortalPath
 * on each call, and setters return this for chaining before createResourceID.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class CommunityTemplatesIDBuilder
    extends TaggedResourceIDBuilder<CommunityTemplatesID> {

    private static final long serialVersionUID = 1L;

    public CommunityTemplatesIDBuilder() {
        super(CommunityTemplatesResourceType.getCommunityTemplatesResourceType());
    }

    @Override
    public CommunityTemplatesIDBuilder parseResourceURN(String resourceURN) {
        super.parseResourceURN(resourceURN);
        return this;
    }

    public PortalID getPortalID() {
        // An absent "portalpath" tag yields null; otherwise a fresh PortalIDBuilder parses the
        // stored URN.
        String portalCanonicalURN = getTagValue("portalpath");
        PortalID portalID = portalCanonicalURN == null ? null : new PortalIDBuilder()
            .parseResourceURN(portalCanonicalURN).createResourceID();
        return portalID;
    }

    /**
     * @param portalID
     *            portalID to set
     */
    public CommunityTemplatesIDBuilder setPortalID(PortalID portalID) {
        // A null portal passes null as the tag value; otherwise the canonical URN is stored so
        // that getPortalID can parse it back.
        String portalCanonicalURN = portalID == null ? null : portalID
            .getCanonicalResourceURN();
        setTagValue("portalpath", portalCanonicalURN);
        return this;
    }

    public PortalPath getPortalPath() {
        // Derived from the portal ID, so there is no separate path tag to keep in step.
        PortalID portalID = getPortalID();
        return portalID == null ? null : portalID.getPortalPath();
    }

    /**
     * @param portalPath
     *            portalPath to set
     */
    public CommunityTemplatesIDBuilder setPortalPath(PortalPath portalPath) {
        // Wraps the path in a PortalID that carries no web application name before its URN is
        // stored.
        PortalID portalID = portalPath == null ? null : new PortalIDBuilder()
            .setPortalPath(portalPath).createResourceID();
        setPortalID(portalID);
        return this;
    }

    /**
     * @return the webapp
     */
    public String getWebApplicationName() {
        return tags.getTagValue("webapp");
    }

    /**
     * @param name
     *            the webapp to set
     */
    public CommunityTemplatesIDBuilder setWebApplicationName(String name) {
        tags.setTag("webapp", name);
        return this;
    }

    @Override
    public CommunityTemplatesID createResourceID() {
        return new CommunityTemplatesID(this);
    }

}
