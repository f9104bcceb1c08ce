/*
 * Identifier for a library community template, constructed either from a URN string parsed by a
 * fresh builder or directly from a builder. Every getter delegates to the
 * LibraryCommunityTemplateIDBuilder kept by the base class, so values are re-parsed from tags on
 * each call. setResourcePathTags rebuilds the id, portalpath, webapp and desktoppath tags from
 * those getters. Through PortalPathProvider and DesktopPathProvider, the class supplies its portal
 * and desktop paths to callers.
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

public class LibraryCommunityTemplateID
    extends TaggedResourceID
    implements PortalPathProvider, DesktopPathProvider {

    private static final long serialVersionUID = 1L;

    public LibraryCommunityTemplateID(String resourceURN) {
        this(new LibraryCommunityTemplateIDBuilder().parseResourceURN(resourceURN));
    }

    public LibraryCommunityTemplateID(LibraryCommunityTemplateIDBuilder builder) {
        super(builder);
    }

    @Override
    protected LibraryCommunityTemplateIDBuilder getResourceIDBuilder() {
        // The cast holds because both constructors pass a LibraryCommunityTemplateIDBuilder to the
        // base class.
        return (LibraryCommunityTemplateIDBuilder) super.getResourceIDBuilder();
    }

    @Override
    protected void setResourcePathTags(
        boolean canonicalResourceURN,
        TagMap tags) {
        super.setResourcePathTags(canonicalResourceURN, tags);

        // The "id" tag is always written, with null when no community definition ID is set,
        // whereas the later tags are written only when present.
        CommunityDefinitionId communityDefinitionId = getCommunityDefinitionId();
        String id = communityDefinitionId == null ? null : String
            .valueOf(communityDefinitionId.getId());
        tags.setTag("id", id);
        // The portal ID is rebuilt from the parsed path plus the web application name and written
        // in getResourceURN form, while the builder's setters store getCanonicalResourceURN.
        if (getPortalPath() != null) {
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb.setPortalPath(getPortalPath());
            pidb.setWebapp(getWebApplicationName());
            PortalID portalID = pidb.createResourceID();
            tags.setTag("portalpath", portalID.getResourceURN());
        }
        if (getWebApplicationName() != null) {
            tags.setTag("webapp", getWebApplicationName());
        }
        // getDesktopPath is called twice here, and each call builds a new DesktopPath from the
        // tag.
        if (getDesktopPath() != null) {
            tags.setTag("desktoppath", getDesktopPath().getPath());
        }
    }

    /**
     * @see LibraryCommunityTemplateIDBuilder#getCommunityDefinitionId()
     */
    public CommunityDefinitionId getCommunityDefinitionId() {
        LibraryCommunityTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getCommunityDefinitionId();
    }

    /**
     * @see LibraryCommunityTemplateIDBuilder#getPortalID()
     */
    public PortalID getPortalID() {
        LibraryCommunityTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    /**
     * @see LibraryCommunityTemplateIDBuilder#getDesktopPath()
     */
    @Override
    public DesktopPath getDesktopPath() {
        LibraryCommunityTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getDesktopPath();
    }

    /**
     * @see LibraryCommunityTemplateIDBuilder#getPortalPath()
     */
    @Override
    public PortalPath getPortalPath() {
        LibraryCommunityTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    /**
     * @see LibraryCommunityTemplateIDBuilder#getDesktopDefinitionId()
     */
    public DesktopDefinitionId getDesktopDefinitionId() {
        // Null unless the desktoppath, portalpath and webapp tags are all present.
        LibraryCommunityTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getDesktopDefinitionId();
    }

    /**
     * @see LibraryCommunityTemplateIDBuilder#getWebApplicationName()
     */
    public String getWebApplicationName() {
        LibraryCommunityTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

}
