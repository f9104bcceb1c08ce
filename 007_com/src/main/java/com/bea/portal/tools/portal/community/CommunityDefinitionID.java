/*
 * Identifies a community definition by the tags of a CommunityDefinitionIDBuilder: a numeric id,
 * the owning portal, the web application and a desktop path. Instances come from a URN string,
 * which a new builder parses, or from a builder directly. Every getter fetches the builder through
 * getResourceIDBuilder and delegates to it, so values are derived from the tags on each call.
 * setResourcePathTags turns the typed values back into tags after the superclass has written its
 * own.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * A class that represents the Community Definition Resource.
 *
 */
public class CommunityDefinitionID extends TaggedResourceID
    implements PortalPathProvider, DesktopPathProvider {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new <code>CommunityDefinitionID</code> from a CommunitiesURN
     * String.
     *
     * @param communitiesURN
     */
    public CommunityDefinitionID(String communitiesURN) {
        // The builder's parseResourceURN returns the builder itself, so parsing completes before
        // the delegating constructor runs.
        this(new CommunityDefinitionIDBuilder().parseResourceURN(communitiesURN));
    }

    /**
     * Constructs a new <code>CommunityDefinitionID</code> from a
     * CommunityDefinitionIDBuilder.
     *
     * @param builder
     */
    public CommunityDefinitionID(CommunityDefinitionIDBuilder builder) {
        super(builder);
    }

    /**
     * Gets a <code>CommunityDefinitionIDBuilder</code> for <code>this</code> <code>CommunityDefinitionID</code>.
     */
    protected CommunityDefinitionIDBuilder getResourceIDBuilder() {
        // The cast holds because both constructors pass a CommunityDefinitionIDBuilder to super.
        return (CommunityDefinitionIDBuilder) super.getResourceIDBuilder();
    }

    /**
     * <code>setResourcePathTags</code>
     *
     * @param canonicalResourceURN whether the canonical resource URN is built
     * @param tags the resource path tags
     */
    @Override protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);
        CommunityDefinitionId communityDefinitionId = getCommunityDefinitionId();
        // The id tag is always written: the decimal text of the definition number, or null when
        // the builder has no parsable id. For example, definition 42 gives id=42.
        String id = communityDefinitionId == null ? null
            : String.valueOf(communityDefinitionId.getId());
        tags.setTag("id", id);
        // Here the portalpath tag gets the PortalPath's path string. Each getPortalPath call
        // re-parses the builder's portalpath tag into a new PortalID, so this branch parses it
        // twice.
        if (this.getPortalPath() != null) {
            tags.setTag("portalpath", this.getPortalPath().getPath());
        }
        // The webapp and desktoppath tags are written only when a value is present, and the
        // desktop path is stored as its path string.
        if (this.getWebApplicationName() != null) {
            tags.setTag("webapp", this.getWebApplicationName());
        }
        if (this.getDesktopPath() != null) {
            tags.setTag("desktoppath", this.getDesktopPath().getPath());
        }
    }

    /**
     * <code>getCommunityDefinitionId</code>
     */
    public CommunityDefinitionId getCommunityDefinitionId() {
        CommunityDefinitionIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getCommunityDefinitionId();

    }

    /**
     * <code>getPortalID</code>
     */
    public PortalID getPortalID() {
        CommunityDefinitionIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getPortalID();

    }

    /**
     * <code>getDesktopPath</code>
     */
    public DesktopPath getDesktopPath() {
        CommunityDefinitionIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getDesktopPath();
    }

    /**
     * <code>getPortalPath</code>
     */
    public PortalPath getPortalPath() {
        CommunityDefinitionIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    /**
     * <code>getDesktopDefinitionId</code>
     */
    public DesktopDefinitionId getDesktopDefinitionId() {
        CommunityDefinitionIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getDesktopDefinitionId();

    }

    /**
     * <code>getWebApplicationName</code>
     */
    public String getWebApplicationName() {
        CommunityDefinitionIDBuilder builder;
        builder = getResourceIDBuilder();
        return builder.getWebApplicationName();

    }

}
