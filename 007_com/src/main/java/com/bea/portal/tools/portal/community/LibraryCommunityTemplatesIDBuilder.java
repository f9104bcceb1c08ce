package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Keeps the owning portal and the web application as tags. "portalpath" holds the portal's
 * canonical URN and "webapp" holds the name.
 */
public class LibraryCommunityTemplatesIDBuilder extends TaggedResourceIDBuilder<LibraryCommunityTemplatesID> {

    private static final long serialVersionUID = 1L;

    public LibraryCommunityTemplatesIDBuilder() {
        // IDs from this builder are of the templates folder type,
        // LibraryCommunityTemplatesResourceType.
        super(LibraryCommunityTemplatesResourceType.getLibraryCommunityTemplatesResourceType());
    }

    @Override
    public LibraryCommunityTemplatesIDBuilder parseResourceURN(String resourceURN) {
        // Overridden only to narrow the return type, so parsing can be chained with this builder's
        // setters.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Get the ID of the portal whose communities templates is identified by this persistent ID
     * builder.
     * @return the portal ID
     */
    public PortalID getPortalID() {
        // With no tag the result is null. Otherwise a new PortalID is parsed from the URN on every
        // call.
        final String portalCanonicalURN = getTagValue("portalpath");
        final PortalID portalID =
                portalCanonicalURN == null ? null : new PortalIDBuilder().parseResourceURN(
                        portalCanonicalURN).createResourceID();
        return portalID;
    }

    /**
     * Set the ID of the portal that owns the communities templates identified by this persistent
     * ID builder.
     * @return this
     */
    public LibraryCommunityTemplatesIDBuilder setPortalID(final PortalID portalID) {
        // A null portal stores a null tag value, so getPortalID() returns null again.
        final String portalCanonicalURN =
                portalID == null ? null : portalID.getCanonicalResourceURN();
        setTagValue("portalpath", portalCanonicalURN);
        return this;
    }

    /**
     * Get the path of the portal whose communities templates is identified by this persistent ID
     * builder.
     * @return the portal path
     */
    public PortalPath getPortalPath() {
        final PortalID portalID = getPortalID();
        return portalID == null ? null : portalID.getPortalPath();
    }

    /**
     * Set the path of the portal that owns the communities templates identified by this persistent
     * ID builder.
     * @return this
     */
    public LibraryCommunityTemplatesIDBuilder setPortalPath(final PortalPath portalPath) {
        // The path is turned into a PortalID so it is stored under the same "portalpath" tag as a
        // canonical URN.
        final PortalID portalID =
                portalPath == null ? null : new PortalIDBuilder().setPortalPath(portalPath)
                        .createResourceID();
        setPortalID(portalID);
        return this;
    }

    /**
     * Get the name of the web application that is associated with the communities templates identified by this persistent
     * ID builder.
     * @return the web application name
     */
    public String getWebApplicationName() {
        return tags.getTagValue("webapp");
    }

    public LibraryCommunityTemplatesIDBuilder setWebApplicationName(final String name) {
        tags.setTag("webapp", name);
        return this;
    }

    @Override
    public LibraryCommunityTemplatesID createResourceID() {
        final LibraryCommunityTemplatesID resourceID =
                new LibraryCommunityTemplatesID(this);
        return resourceID;
    }

}
