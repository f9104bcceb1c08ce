/*
 * Identifies a library community templates resource through the tags held in a
 * LibraryCommunityTemplatesIDBuilder. A URN string is first parsed into a builder. The portal ID,
 * portal path and web application name are then all read back from that builder. When the resource
 * path tags are set, the portal's canonical URN and the web application name are added as tags.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Work with library community templates resources.
 */
public final class LibraryCommunityTemplatesID
        extends
            TaggedResourceID
        implements
            PortalPathProvider {

    private static final long serialVersionUID = 1L;

    public LibraryCommunityTemplatesID(final String resourceURN) {
        this(new LibraryCommunityTemplatesIDBuilder().parseResourceURN(resourceURN));
    }

    public LibraryCommunityTemplatesID(final LibraryCommunityTemplatesIDBuilder builder) {
        super(builder);
    }

    @Override
    protected LibraryCommunityTemplatesIDBuilder getResourceIDBuilder() {
        // The cast relies on both constructors accepting only a
        // LibraryCommunityTemplatesIDBuilder.
        final LibraryCommunityTemplatesIDBuilder builder =
                (LibraryCommunityTemplatesIDBuilder) super.getResourceIDBuilder();
        return builder;
    }

    /**
     * Get the portal ID associated with the communities current resource ID.
     * @return the portal ID
     */
    public PortalID getPortalID() {
        final LibraryCommunityTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    @Override
    public PortalPath getPortalPath() {
        final LibraryCommunityTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    @Override
    protected void setResourcePathTags(final boolean canonicalResourceURN, final TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);
        // Each call to getPortalID parses the stored portal URN again, so the ID is rebuilt once
        // for the test and once for the tag. With no portal, the tag is not set.
        if (getPortalID() != null)
            tags.setTag("portalpath", getPortalID().getCanonicalResourceURN());
        // A null web application name is skipped the same way, so an ID without one gets no webapp
        // tag.
        final String webapp = getWebApplicationName();
        if (webapp != null)
            tags.setTag("webapp", webapp);
    }

    public String getWebApplicationName() {
        final LibraryCommunityTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

}
