/*
 * Identifies the collection of desktop templates under one portal instance. It keeps the webapp
 * name and the portal's canonical URN as tags. It works like DesktopTemplateID but has no desktop
 * path, and its getters read through a DesktopTemplatesIDBuilder.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class DesktopTemplatesID
    extends TaggedResourceID
    implements PortalPathProvider
{
    private static final long serialVersionUID = 1;

    public DesktopTemplatesID( String resourceURN )
    {
        this( new DesktopTemplatesIDBuilder().parseResourceURN( resourceURN ) );
    }
    public DesktopTemplatesID(DesktopTemplatesIDBuilder builder)
    {
        super( builder );
    }

    @Override
    protected DesktopTemplatesIDBuilder getResourceIDBuilder()
    {
        // The cast holds because both constructors end with a DesktopTemplatesIDBuilder.
        DesktopTemplatesIDBuilder builder =
            (DesktopTemplatesIDBuilder) super.getResourceIDBuilder();
        return builder;
    }

    public PortalID getPortalID()
    {
        DesktopTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    public PortalPath getPortalPath()
    {
        DesktopTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    public String getWebApplicationName()
    {
        DesktopTemplatesIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

    @Override
    protected void setResourcePathTags( boolean canonicalResourceURN,
            TagMap tags )
    {
        super.setResourcePathTags( canonicalResourceURN, tags );
        String webapp = getWebApplicationName();
        // A null webapp or portal adds no tag.
        if( webapp != null )
        {
            tags.addTag( "webapp", webapp );
        }
        PortalID portalID = getPortalID();
        if( portalID != null )
        {
            // Stored as the canonical URN, the form that DesktopTemplatesIDBuilder.getPortalID
            // parses back.
            tags.addTag( "portalpath", portalID.getCanonicalResourceURN() );
        }
    }
}
