/*
 * Holds the tags for a DesktopTemplatesID: "webapp" as a plain name and "portalpath" as a
 * PortalID's canonical URN. The portal getters parse that URN through PortalIDBuilder on each
 * call. setPortalPath wraps a path in a PortalID before storing it. Setters return this for
 * chaining, and createResourceID passes the builder to the new ID.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class DesktopTemplatesIDBuilder
    extends TaggedResourceIDBuilder<DesktopTemplatesID>
{
    private static final long serialVersionUID = 1;

    public DesktopTemplatesIDBuilder()
    {
        super( DesktopTemplatesResourceType.getDesktopTemplatesResourceType() );
    }

    @Override
    public DesktopTemplatesIDBuilder parseResourceURN( String resourceURN )
    {
        super.parseResourceURN( resourceURN );
        return this;
    }

    public PortalID getPortalID()
    {
        String portalCanonicalURN = getTagValue( "portalpath" );
        // Null when no portal tag is set; otherwise a new PortalID is parsed on each call.
        PortalID portalID =
            portalCanonicalURN == null ? null
                : new PortalIDBuilder()
                    .parseResourceURN( portalCanonicalURN ).createResourceID();
        return portalID;
    }

    public DesktopTemplatesIDBuilder setPortalID( PortalID portalID )
    {
        String portalCanonicalURN =
            portalID == null ? null : portalID.getCanonicalResourceURN();
        setTagValue( "portalpath", portalCanonicalURN );
        return this;
    }

    public PortalPath getPortalPath()
    {
        PortalID portalID = getPortalID();
        return portalID == null ? null : portalID.getPortalPath();
    }

    public DesktopTemplatesIDBuilder setPortalPath( PortalPath portalPath )
    {
        // No webapp is given to the PortalIDBuilder here; the webapp tag is set on its own.
        PortalID portalID = portalPath == null ? null : new PortalIDBuilder()
            .setPortalPath( portalPath ).createResourceID();
        setPortalID( portalID );
        return this;
    }

    public String getWebApplicationName()
    {
        return tags.getTagValue( "webapp" );
    }

    public DesktopTemplatesIDBuilder setWebApplicationName( String name )
    {
        tags.setTag( "webapp", name );
        return this;
    }

    public DesktopTemplatesID createResourceID()
    {
        return new DesktopTemplatesID( this );
    }
}
