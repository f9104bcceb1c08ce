package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * Stores a desktop definitions domain id as a "portalpath" tag, holding a portal URN, and a
 * "webapp" tag.
 */
public final class DesktopDefinitionsIDBuilder
    extends TaggedResourceIDBuilder<DesktopDefinitionsID>
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public DesktopDefinitionsIDBuilder()
    {
        super(DesktopDefinitionsResourceType.getDesktopDefinitionsResourceType());
    }

    /**
     * @inheritDoc
     */
    public DesktopDefinitionsIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * @return the portal id of this domain, null if not set
     */
    public PortalID getPortalID()
    {
        // Null when unset. Otherwise a new PortalID is parsed from the stored URN on each call.
        String portalPath = getTagValue("portalpath");
        return portalPath == null ? null : new PortalIDBuilder().parseResourceURN(portalPath).createResourceID();
    }

    /**
     * Set the portal id.
     *
     * @param val a portal id to set
     */
    public DesktopDefinitionsIDBuilder setPortalID(PortalID val)
    {
        // A null portal id is passed on as a null tag value, not skipped as in
        // DesktopDefinitionIDBuilder.
        String portalPath = val == null ? null : val.getCanonicalResourceURN();
        setTagValue("portalpath", portalPath);

        return this;
    }

    /**
     * The portal path (Domain)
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
     * @param portalPath the portal path of the domain
     */
    public DesktopDefinitionsIDBuilder setPortalPath(PortalPath portalPath)
    {
        // The PortalID made here has no web app set. A null path becomes a null portal id.
        PortalID portalID = (portalPath == null) ? null : (new PortalIDBuilder()).setPortalPath(portalPath).createResourceID();
        setPortalID(portalID);

        return this;
    }

    /**
     * The web application name of this Domain.
     *
     * @return a String representing the name of the web application that owns this
     *         domain.
     */
    public String getWebApplicationName()
    {
        String result = tags.getTagValue("webapp");

        return result;
    }

    /**
     * The web application name of this Domain.
     *
     * @param webAppName a String representing the name of the web application that owns this domain.
     *
     * @return this
     */
    public DesktopDefinitionsIDBuilder setWebApplicationName(String webAppName)
    {
        tags.setTag("webapp", webAppName);
        return this;
    }

    public DesktopDefinitionsID createResourceID()
    {
        DesktopDefinitionsID resourceID = new DesktopDefinitionsID(this);

        return resourceID;
    }
}
