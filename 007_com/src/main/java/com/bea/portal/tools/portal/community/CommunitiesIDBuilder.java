/*
 * Builds CommunitiesID values from a tag map tied to the Communities resource type. The portal is
 * stored only as the canonical URN of a PortalID in the portalpath tag. getPortalID parses that
 * URN back, getPortalPath goes one step further to the path, and setPortalPath wraps a path in a
 * new PortalID before storing it. The webapp tag holds the web application name as plain text.
 * Setters return this, so calls can be chained before createResourceID.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public class CommunitiesIDBuilder extends TaggedResourceIDBuilder<CommunitiesID> {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new <code>CommunitiesIDBuilder</code>.
     */
    public CommunitiesIDBuilder() {
        super(CommunitiesResourceType.getCommunitiesResourceType());
    }

    public CommunitiesIDBuilder parseResourceURN(String resourceURN) {
        super.parseResourceURN(resourceURN);
        return this;
    }

    public PortalID getPortalID() {
        String portalCanonicalURN;
        portalCanonicalURN = getTagValue("portalpath");
        PortalID portalID;
        // Each call parses a new PortalID from the tag; a missing tag gives null rather than an
        // exception.
        portalID = portalCanonicalURN == null ? null : new PortalIDBuilder().parseResourceURN(
                portalCanonicalURN).createResourceID();
        return portalID;
    }

    public CommunitiesIDBuilder setPortalID(PortalID portalID) {
        String portalCanonicalURN;
        // Passing null stores null in the tag, and getPortalID later reads that as no portal.
        portalCanonicalURN = portalID == null ? null : portalID.getCanonicalResourceURN();
        setTagValue("portalpath", portalCanonicalURN);
        return this;
    }

    public PortalPath getPortalPath() {
        PortalID portalID;
        portalID = getPortalID();
        return portalID == null ? null : portalID.getPortalPath();
    }

    public CommunitiesIDBuilder setPortalPath(PortalPath portalPath) {
        PortalID portalID;
        portalID = portalPath == null ? null : new PortalIDBuilder().setPortalPath(portalPath)
                .createResourceID();
        setPortalID(portalID);
        return this;
    }

    public String getWebApplicationName() {
        return tags.getTagValue("webapp");
    }

    public CommunitiesIDBuilder setWebApplicationName(String name) {
        tags.setTag("webapp", name);
        return this;
    }

    public CommunitiesID createResourceID() {
        return new CommunitiesID(this);
    }

}
