/*
 * Identifies a community template by the tags of a CommunityTemplateIDBuilder, created either from
 * a URN string or from a builder directly. Each getter fetches the builder through
 * getResourceIDBuilder and delegates to it. setResourcePathTags writes the definition id, portal,
 * web application and desktop path back as tags after the superclass has written its own.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * This Class Represents a Community Template Resource.
 * 
 */
public class CommunityTemplateID extends TaggedResourceID implements PortalPathProvider,
    DesktopPathProvider {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new <code>CommunityTemplateID</code> from a CommunitiesURN
     * String.
     * 
     * @param communitiesURN
     */
    public CommunityTemplateID(String communitiesURN) {
        // A new CommunityTemplateIDBuilder does the parsing before the builder constructor runs.
        this(new CommunityTemplateIDBuilder().parseResourceURN(communitiesURN));
    }

    /**
     * Constructs a new <code>CommunityTemplateID</code> from a
     * CommunityTemplateIDBuilder.
     * 
     * @param builder
     */
    public CommunityTemplateID(CommunityTemplateIDBuilder builder) {
        super(builder);
    }

    /**
     * Gets a <code>CommunityTemplateIDBuilder</code> for <code>this</code> <code>CommunityTemplateID</code>.
     */
    protected CommunityTemplateIDBuilder getResourceIDBuilder() {
        // The cast holds because both constructors pass a CommunityTemplateIDBuilder to super.
        return (CommunityTemplateIDBuilder) super.getResourceIDBuilder();
    }

    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);
        CommunityDefinitionId communityDefinitionId = getCommunityDefinitionId();
        // The id tag is always written: the decimal text of the definition number, or null when
        // there is none. For example, definition 7 gives id=7.
        String id = communityDefinitionId == null ? null
            : String.valueOf(communityDefinitionId.getId());
        tags.setTag("id", id);
        if (this.getPortalPath() != null) {
            // The portalpath tag receives the value of getResourceURN, not the canonical URN, of a
            // PortalID rebuilt from the portal path plus the web application name, which may be
            // null. getPortalPath is called twice on this path, each time through the builder.
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb.setPortalPath(this.getPortalPath());
            pidb.setWebapp(this.getWebApplicationName());
            PortalID portalID = pidb.createResourceID();
            tags.setTag("portalpath", portalID.getResourceURN());
        }
        // The webapp and desktoppath tags are written only when a value is present, and the
        // desktop path goes in as its path string.
        if (this.getWebApplicationName() != null) {
            tags.setTag("webapp", this.getWebApplicationName());
        }
        if (this.getDesktopPath() != null) {
            tags.setTag("desktoppath", this.getDesktopPath().getPath());
        }
    }

    public CommunityDefinitionId getCommunityDefinitionId() {
        CommunityTemplateIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getCommunityDefinitionId();
    }

    public PortalID getPortalID() {
        CommunityTemplateIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    public DesktopPath getDesktopPath() {
        CommunityTemplateIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getDesktopPath();
    }

    public PortalPath getPortalPath() {
        CommunityTemplateIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    public DesktopDefinitionId getDesktopDefinitionId() {
        CommunityTemplateIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getDesktopDefinitionId();
    }

    public String getWebApplicationName() {
        CommunityTemplateIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

}
