/*
 * Builds CommunityDefinitionID values from four string tags on the community definition resource
 * type: id, portalpath, webapp and desktoppath. Typed getters parse these tags on each call, and
 * typed setters turn values back into tag strings, so no state lives outside the tag map. The
 * desktop definition has no tag of its own; it is assembled from, and split into, the desktoppath,
 * portalpath and webapp tags. Setters return this, so calls can be chained before
 * createResourceID.
 */
package com.bea.portal.tools.portal.community;

import com.bea.netuix.application.identifier.CommunityDefinitionId;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.ThrowableUtilities;

public final class CommunityDefinitionIDBuilder extends TaggedResourceIDBuilder<CommunityDefinitionID> {

    private static final long serialVersionUID = 1L;

    /**
     * Constructs a new <code>CommunityDefinitionIDBuilder</code>.
     */
    public CommunityDefinitionIDBuilder() {
        super(CommunityDefinitionResourceType.getCommunityDefinitionResourceType());
    }

    /**
     * <code>parseResourceURN</code>
     */
    public CommunityDefinitionIDBuilder parseResourceURN(String resourceURN) {
        // This override only narrows the return type, so parsing can be chained with this class's
        // setters and createResourceID.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * <code>getCommunityDefinitionId</code>
     */
    public CommunityDefinitionId getCommunityDefinitionId() {
        // A missing id tag, or one that is not a valid int, yields null instead of an exception.
        // For example, abc gives null, 3000000000 overflows int and gives null, and 42 gives
        // definition 42.
        CommunityDefinitionId communityDefinitionId = null;
        try {
            String id = this.getTagValue("id");
            if (id != null) {
                int idValue = Integer.parseInt(id);
                communityDefinitionId = new CommunityDefinitionId(idValue);
            }
        } catch (NumberFormatException ignored) {
            ThrowableUtilities.ignored(ignored);
        }
        return communityDefinitionId;
    }

    /**
     * <code>setCommunityDefinitionId</code>
     * @param communityDefinitionId
     */
    public CommunityDefinitionIDBuilder setCommunityDefinitionId(
        CommunityDefinitionId communityDefinitionId) {
        // A null definition stores null in the id tag, which getCommunityDefinitionId then reads
        // back as null.
        String id = communityDefinitionId == null ? null
            : String.valueOf(communityDefinitionId.getId());
        this.tags.setTag("id", id);
        return this;
    }

    /**
     * <code>createResourceID</code>
     */
    @Override public CommunityDefinitionID createResourceID() {
        return new CommunityDefinitionID(this);
    }

    /**
     * <code>getDesktopDefinitionId</code>
     */
    public DesktopDefinitionId getDesktopDefinitionId() {
        DesktopDefinitionId desktopDefinitionId = null;
        String desktopPath = this.getTagValue("desktoppath");
        String portalCanonicalResourceURN = this.getTagValue("portalpath");
        String webApp = this.getTagValue("webapp");
        // All three tags must be present; if any one is missing, the result is null rather than a
        // partial id.
        if (desktopPath != null && portalCanonicalResourceURN != null && webApp != null) {
            // The portalpath tag holds a portal resource URN, so it is parsed through
            // PortalIDBuilder to recover the PortalPath that DesktopDefinitionId needs.
            PortalID portalID = new PortalIDBuilder().parseResourceURN(
                portalCanonicalResourceURN).createResourceID();
            desktopDefinitionId = new DesktopDefinitionId(webApp, portalID.getPortalPath(),
                DesktopPath.createDesktopPath(desktopPath));
        }
        return desktopDefinitionId;
    }

    /**
     * <code>setDesktopDefinitionId</code>
     * @param desktopDefinitionId
     */
    public CommunityDefinitionIDBuilder setDesktopDefinitionId(
        DesktopDefinitionId desktopDefinitionId) {
        // A null argument sets desktoppath, portalpath and webapp all to null, which clears the
        // whole desktop definition.
        String desktopPath = desktopDefinitionId == null ? null : desktopDefinitionId
            .getDesktopPath().getPath();
        String portalPath = desktopDefinitionId == null ? null : desktopDefinitionId
            .getPortalPath().getPath();
        String webapp = desktopDefinitionId == null ? null : desktopDefinitionId.getWebAppName();
        this.tags.setTag("desktoppath", desktopPath);
        PortalID portalID = null;
        if (desktopDefinitionId != null) {
            // The portalpath tag stores the canonical URN of a PortalID that carries both the path
            // and the web application, the format that getPortalID and getDesktopDefinitionId
            // parse.
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb.setPortalPath(PortalPath.createPortalPath(portalPath));
            pidb.setWebapp(webapp);
            portalID = pidb.createResourceID();
        }
        this.tags.setTag("portalpath", portalID == null ? null : portalID.getCanonicalResourceURN());
        this.tags.setTag("webapp", webapp);
        return this;
    }

    /**
     * <code>getWebApplicationName</code>
     */
    public String getWebApplicationName() {
        return tags.getTagValue("webapp");
    }

    /**
     * <code>setWebApplicationName</code>
     * @param name
     */
    public CommunityDefinitionIDBuilder setWebApplicationName(String name) {
        tags.setTag("webapp", name);
        return this;
    }

    /**
     * <code>getDesktopPath</code>
     */
    public DesktopPath getDesktopPath() {
        String desktopPathStr = tags.getTagValue("desktoppath");
        DesktopPath desktopPath;
        // A stored string becomes a DesktopPath only when it is read; setDesktopPath stores any
        // string without checking it.
        desktopPath = desktopPathStr == null ? null : DesktopPath
            .createDesktopPath(desktopPathStr);
        return desktopPath;
    }

    /**
     * <code>setDesktopPath</code>
     * @param desktopPath
     * @return CommunityDefinitionIDBuilder
     */
    public CommunityDefinitionIDBuilder setDesktopPath(String desktopPath) {
        tags.setTag("desktoppath", desktopPath);
        return this;
    }

    /**
     * <code>getPortalID</code>
     */
    public PortalID getPortalID() {
        String portalCanonicalURN;
        portalCanonicalURN = getTagValue("portalpath");
        PortalID portalID;
        // Each call parses a new PortalID; a missing portalpath tag gives null.
        portalID = portalCanonicalURN == null ? null : new PortalIDBuilder().parseResourceURN(
            portalCanonicalURN).createResourceID();
        return portalID;
    }

    /**
     * <code>setPortalID</code>
     * @param portalID
     */
    public CommunityDefinitionIDBuilder setPortalID(PortalID portalID) {
        String portalCanonicalURN;
        portalCanonicalURN = portalID == null ? null : portalID.getCanonicalResourceURN();
        setTagValue("portalpath", portalCanonicalURN);
        return this;
    }

    /**
     * <code>getPortalPath</code>
     */
    public PortalPath getPortalPath() {
        PortalID portalID;
        portalID = getPortalID();
        return portalID == null ? null : portalID.getPortalPath();

    }

    /**
     * <code>setPortalPath</code>
     * @param portalPath
     */
    public CommunityDefinitionIDBuilder setPortalPath(PortalPath portalPath) {
        PortalID portalID;
        // Unlike in setDesktopDefinitionId, the PortalID built here has only the path and no web
        // application before its canonical URN is stored.
        portalID = portalPath == null ? null : new PortalIDBuilder().setPortalPath(portalPath)
            .createResourceID();
        setPortalID(portalID);
        return this;
    }
}
