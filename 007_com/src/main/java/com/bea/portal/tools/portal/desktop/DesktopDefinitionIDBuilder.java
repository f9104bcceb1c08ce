package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Stores a desktop definition id as three tags: "desktoppath", "portalpath" (a portal URN) and
 * "webapp".
 */
public final class DesktopDefinitionIDBuilder
    extends TaggedResourceIDBuilder<DesktopDefinitionID>
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public DesktopDefinitionIDBuilder()
    {
        super(DesktopDefinitionResourceType.getDesktopDefinitionResourceType());
    }

    /**
     * @inheritDoc
     */
    public DesktopDefinitionIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return the DesktopDefinitionId set on the builder, or null if the necessary tags aren't set
     */
    public DesktopDefinitionId getDesktopDefinitionId()
    {
        // Returns null unless all three tags are set. The portal path comes from parsing the
        // "portalpath" URN, not from the tag text itself.
        DesktopDefinitionId id = null;

        String path = this.getTagValue("desktoppath");
        String portalPath = this.getTagValue("portalpath");
        String portalWebapp = this.getTagValue("webapp");

        if (path != null && portalPath != null && portalWebapp != null)
        {
            PortalID portalID = new PortalIDBuilder().parseResourceURN(portalPath).createResourceID();
            id = new DesktopDefinitionId(portalWebapp, portalID.getPortalPath(), DesktopPath.createDesktopPath(path));
        }

        return id;
    }

    /**
     * @param desktopId the DesktopDefinitionId representing the desktop
     *
     * @return this builder
     */
    public DesktopDefinitionIDBuilder setDesktopDefinitionId(DesktopDefinitionId desktopId)
    {
        // A null desktopId gives null for all three values.
        String id = (desktopId == null) ? null : desktopId.getDesktopPath().getPath();
        String portalpath = (desktopId == null) ? null : desktopId.getPortalPath().getPath();
        String webapp = (desktopId == null) ? null : desktopId.getWebAppName();

        tags.setTag("desktoppath", id);
        PortalID portalID = null;
        PortalIDBuilder pidb = new PortalIDBuilder();
        // "portalpath" is stored as the canonical URN of a PortalID built from the path and the
        // web app. This matches what getPortalID parses.
        pidb.setPortalPath(PortalPath.createPortalPath(portalpath));
        pidb.setWebapp(webapp);
        portalID = pidb.createResourceID();
        tags.setTag("portalpath", portalID.getCanonicalResourceURN());
        tags.setTag("webapp", webapp);

        return this;
    }

    /**
     * The web application name of this desktop id.
     *
     * @return a String representing the name of the web application that owns this desktop.
     */
    public String getWebApplicationName()
    {
        String result = tags.getTagValue("webapp");

        return result;
    }

    /**
     * The web application name of this desktop id.
     *
     * @param webAppName a String representing the name of the web application that owns this desktop.
     *
     * @return this
     */
    public DesktopDefinitionIDBuilder setWebApplicationName(String webAppName)
    {
        tags.setTag("webapp", webAppName);
        return this;
    }

    /**
     * The desktop path
     *
     * @return the desktop path, or null if it has not been set
     */
    public DesktopPath getDesktopPath()
    {
        // The DesktopPath is rebuilt from the tag text on every call, and is null when the tag is
        // unset.
        String path = tags.getTagValue("desktoppath");
        return path == null ? null : DesktopPath.createDesktopPath(path);
    }

    /**
     * The desktop path
     *
     * @param path a String representing the path of a desktop
     *
     * @return this
     */
    public DesktopDefinitionIDBuilder setDesktopPath(String path)
    {
        tags.setTag("desktoppath", path);
        return this;
    }

    /**
     * @return the portal id of this definition, null if not set
     */
    public PortalID getPortalID()
    {
        // Null when unset. Otherwise a new PortalID is parsed from the stored URN on each call.
        String portalPath = getTagValue("portalpath");
        return portalPath == null ? null : new PortalIDBuilder().parseResourceURN(portalPath).createResourceID();
    }

    /**
     * Set the portal id
     *
     * @param portal a portal id to set
     */
    public DesktopDefinitionIDBuilder setPortalID(PortalID portal)
    {
        // A null portal, or one without a canonical URN, leaves the existing "portalpath" tag
        // unchanged.
        if(null != portal)
        {
            if(null != portal.getCanonicalResourceURN())
            {
                String portalPath = portal.getCanonicalResourceURN();
                setTagValue("portalpath", portalPath);
            }
        }
        return this;
    }

    /**
     * The portal path
     *
     * @return The portal path
     */
    public PortalPath getPortalPath()
    {
        PortalID portalID = getPortalID();
        PortalPath portalPath = portalID == null ? null : portalID.getPortalPath();

        return portalPath;
    }

    /**
     * Set the portal path.
     *
     * @param portalPath the portal path of the desktop
     */
    public DesktopDefinitionIDBuilder setPortalPath(PortalPath portalPath)
    {
        // A null portal path, or one with a null path string, is ignored. The PortalID built here
        // has no web app set, unlike the one built in setDesktopDefinitionId.
        if(null != portalPath)
        {
            if(null != portalPath.getPath())
            {
                PortalID portalKey = (new PortalIDBuilder()).setPortalPath(portalPath).createResourceID();
                setPortalID(portalKey);
            }
        }
        return this;
    }

    public DesktopDefinitionID createResourceID()
    {
        DesktopDefinitionID resourceID = new DesktopDefinitionID(this);

        return resourceID;
    }
}
