/*
 * Identifies the set of desktop definitions under one portal through the "portalpath" and "webapp"
 * tags held in a DesktopDefinitionsIDBuilder. It can be built from a URN, which a new builder
 * parses, or from a builder. Each getter asks the builder, which parses the stored portal URN
 * again on every call. setResourcePathTags adds both tags when they are present.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * ResourceID for desktop definition domain resources.
 */
public final class DesktopDefinitionsID
    extends TaggedResourceID
    implements PortalPathProvider
{
    /**
     * For use by JDK versions of serialization.
     */
    private static final long serialVersionUID = 1L;

    public DesktopDefinitionsID(String resourceURN)
    {
        // The builder's parseResourceURN returns the same builder, which is then passed to the
        // other constructor.
        this(new DesktopDefinitionsIDBuilder().parseResourceURN(resourceURN));
    }

    public DesktopDefinitionsID(DesktopDefinitionsIDBuilder resourceIDBuilder)
    {
        super(resourceIDBuilder);
    }

    /**
     * @return the portal id of this resource
     */
    public PortalID getPortalID()
    {
        DesktopDefinitionsIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    /**
     * @return the PortalPath represented by this id
     */
    public PortalPath getPortalPath()
    {
        DesktopDefinitionsIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    /**
     * @return the web app name for this Domain
     */
    public String getWebApplicationName()
    {
        DesktopDefinitionsIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

    protected DesktopDefinitionsIDBuilder getResourceIDBuilder()
    {
        DesktopDefinitionsIDBuilder result = (DesktopDefinitionsIDBuilder) super.getResourceIDBuilder();

        return result;
    }

    /**
     * @see com.bea.portal.tools.resource.framework.TaggedResourceID#setResourcePathTags(boolean, com.bea.portal.tools.resource.framework.TaggedResourceID.TagMap)
     */
    protected void setResourcePathTags(boolean canonical, TagMap tags)
    {
        super.setResourcePathTags(canonical, tags);
        // The portal id is null when the "portalpath" tag was never set or was set to null.
        PortalID portalID = getPortalID();
        if(portalID != null)
        {
            // The tag holds the portal id's canonical URN, and the builder's setPortalID stores
            // the same form.
            tags.addTag("portalpath", portalID.getCanonicalResourceURN());
        }

        // A missing webapp name adds no tag.
        String webapp = getWebApplicationName();
        if(webapp != null)
        {
            tags.addTag("webapp", webapp);
        }
    }
}
