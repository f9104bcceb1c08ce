/*
 * Builds and reads the identifier of a single community template by keeping each part as a string
 * tag: "id" for the community definition number, "desktoppath", "webapp" and "portalpath", which
 * holds a portal resource URN rather than a bare path. Typed getters parse those tags back into
 * CommunityDefinitionId, DesktopPath, PortalID, PortalPath and DesktopDefinitionId objects on
 * every call. Setters return the builder, so calls can be chained before createResourceID.
 * setDesktopDefinitionId writes three tags at once, while the single-part setters change one tag
 * each, so mixing them can leave the desktop and portal tags describing different things.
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

public final class CommunityTemplateIDBuilder
    extends TaggedResourceIDBuilder<CommunityTemplateID> {

    private static final long serialVersionUID = 1L;

    public CommunityTemplateIDBuilder() {
        // Passes the shared community template resource type to the tagged builder base.
        super(CommunityTemplateResourceType.getCommunityTemplateResourceType());
    }

    @Override
    public CommunityTemplateIDBuilder parseResourceURN(String resourceURN) {
        // Overridden only to narrow the return type, so parsing can be chained straight into the
        // typed getters or createResourceID.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return the communityDefinitionId
     */
    public CommunityDefinitionId getCommunityDefinitionId() {
        // Returns null when the "id" tag is absent or is not a decimal int: "42" gives
        // CommunityDefinitionId(42), while "abc" or "3000000000" makes parseInt throw
        // NumberFormatException, which is caught here and handed to ThrowableUtilities.ignored.
        CommunityDefinitionId communityDefinitionId = null;
        try {
            String id = getTagValue("id");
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
     * @param communityDefinitionId
     *            the communityDefinitionId to set
     */
    public CommunityTemplateIDBuilder setCommunityDefinitionId(CommunityDefinitionId communityDefinitionId) {
        // Writes the int as a decimal string so that getCommunityDefinitionId can parse it back; a
        // null argument passes null as the "id" tag value.
        String id = communityDefinitionId == null ? null : String.valueOf(communityDefinitionId.getId());
        tags.setTag("id", id);
        return this;
    }

    @Override
    public CommunityTemplateID createResourceID() {
        return new CommunityTemplateID(this);
    }

    /**
     * @return the desktopDefinitionId, or null if the desktop path, portal path or webapp tag is missing
     */
    public DesktopDefinitionId getDesktopDefinitionId() {
        // Needs all three of "desktoppath", "portalpath" and "webapp". The portal path comes from
        // parsing the stored portal URN with PortalIDBuilder, not from a separate path tag, and
        // the web application name comes from the "webapp" tag rather than from that URN.
        DesktopDefinitionId desktopDefinitionId = null;
        String desktopPath = getTagValue("desktoppath");
        String portalCanonicalResourceURN = getTagValue("portalpath");
        String webApp = getTagValue("webapp");
        if (desktopPath != null && portalCanonicalResourceURN != null && webApp != null) {
            PortalID portalID = new PortalIDBuilder().parseResourceURN(portalCanonicalResourceURN).createResourceID();
            desktopDefinitionId = new DesktopDefinitionId(webApp, portalID.getPortalPath(), DesktopPath.createDesktopPath(desktopPath));
        }
        return desktopDefinitionId;
    }

    /**
     * @param desktopDefinitionId
     *            the desktopDefinitionId to set
     */
    public CommunityTemplateIDBuilder setDesktopDefinitionId(DesktopDefinitionId desktopDefinitionId) {
        // A null argument makes all three values null, and all three are then written to their
        // tags, so the desktop definition is replaced as a unit.
        String desktopPath = desktopDefinitionId == null ? null : desktopDefinitionId.getDesktopPath().getPath();
        String portalPath = desktopDefinitionId == null ? null : desktopDefinitionId.getPortalPath().getPath();
        String webapp = desktopDefinitionId == null ? null : desktopDefinitionId.getWebAppName();

        tags.setTag("desktoppath", desktopPath);
        // The portal tag stores the canonical URN of a PortalID built from both the portal path
        // and the web application name, which is the form that getDesktopDefinitionId and
        // getPortalID parse back.
        PortalID portalID = null;
        if (desktopDefinitionId != null) {
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb.setPortalPath(PortalPath.createPortalPath(portalPath));
            pidb.setWebapp(webapp);
            portalID = pidb.createResourceID();
        }

        tags.setTag("portalpath", portalID == null ? null : portalID.getCanonicalResourceURN());
        tags.setTag("webapp", webapp);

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
    public CommunityTemplateIDBuilder setWebApplicationName(String name) {
        tags.setTag("webapp", name);
        return this;
    }

    /**
     * A new DesktopPath is built from the "desktoppath" tag on each call; the result is null when
     * the tag is absent.
     */
    public DesktopPath getDesktopPath() {
        String desktopPathStr = tags.getTagValue("desktoppath");
        return desktopPathStr == null ? null : DesktopPath.createDesktopPath(desktopPathStr);
    }

    /**
     * @param desktopPath
     *            desktopPath to set
     */
    public CommunityTemplateIDBuilder setDesktopPath(String desktopPath) {
        tags.setTag("desktoppath", desktopPath);
        return this;
    }

    public PortalID getPortalID() {
        // Each call parses the "portalpath" tag into a new PortalID; an absent tag gives null.
        String portalCanonicalURN = getTagValue("portalpath");
        PortalID portalID = portalCanonicalURN == null ? null : new PortalIDBuilder()
            .parseResourceURN(portalCanonicalURN).createResourceID();
        return portalID;
    }

    /**
     * @param portalID
     *            portalID to set
     */
    public CommunityTemplateIDBuilder setPortalID(PortalID portalID) {
        // Stores the canonical URN form of the portal ID, which getPortalID parses back.
        String portalCanonicalURN = portalID == null ? null : portalID
            .getCanonicalResourceURN();
        setTagValue("portalpath", portalCanonicalURN);
        return this;
    }

    public PortalPath getPortalPath() {
        PortalID portalID = getPortalID();
        return portalID == null ? null : portalID.getPortalPath();
    }

    /**
     * @param portalPath
     *            portalPath to set
     */
    public CommunityTemplateIDBuilder setPortalPath(PortalPath portalPath) {
        // The PortalID is built here with no web application name set, unlike the one that
        // setDesktopDefinitionId builds for the same path.
        PortalID portalID = portalPath == null ? null : new PortalIDBuilder()
            .setPortalPath(portalPath).createResourceID();
        setPortalID(portalID);
        return this;
    }
}
