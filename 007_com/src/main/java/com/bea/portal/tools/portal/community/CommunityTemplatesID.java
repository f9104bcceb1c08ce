/*
 * Identifier for the collection of community templates under one portal. It is constructed either
 * from a URN string, which a fresh builder parses, or directly from a builder. Its getters
 * delegate to the builder held by the base class, and setResourcePathTags adds the web application
 * and the portal URN to the tag map passed in.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class CommunityTemplatesID
    extends TaggedResourceID
    implements PortalPathProvider {

    private static final long serialVersionUID = 1L;

    public CommunityTemplatesID(String resourceURN) {
        this(new CommunityTemplatesIDBuilder().parseResourceURN(resourceURN));
    }

    public CommunityTemplatesID(CommunityTemplatesIDBuilder builder) {
        super(builder);
    }

    @Override
    protected CommunityTemplatesIDBuilder getResourceIDBuilder() {
        // The cast holds because both constructors supply a CommunityTemplatesIDBuilder.
        return (CommunityTemplatesIDBuilder) super.getResourceIDBuilder();
    }

    /**
     * @see CommunityTemplatesIDBuilder#getPortalID()
     */
    public PortalID getPortalID() {
        CommunityTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    /**
     * @see CommunityTemplatesIDBuilder#getPortalPath()
     */
    @Override
    public PortalPath getPortalPath() {
        CommunityTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    @Override
    protected void setResourcePathTags(
        boolean canonicalResourceURN,
        TagMap tags) {
        // Base tags are written first. The webapp and portalpath tags are added only when present,
        // so a missing value leaves the map as super left it. The portal is written in canonical
        // URN form.
        super.setResourcePathTags(canonicalResourceURN, tags);
        String webapp = getWebApplicationName();
        if (webapp != null) {
            tags.setTag("webapp", webapp);
        }

        PortalID portalId = getPortalID();
        if (portalId != null) {
            tags.setTag("portalpath", portalId.getCanonicalResourceURN());
        }
    
    }

    /**
     * @see CommunityTemplatesIDBuilder#getWebApplicationName()
     */
    public String getWebApplicationName() {
        CommunityTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

}
