/*
 * Identifies one library desktop template by web application, portal and desktop path, all held as
 * tags. It can be made from a URN parsed by LibraryDesktopTemplateIDBuilder, or from a filled
 * builder. Each getter reads back through that builder. setResourcePathTags writes the portal,
 * webapp and desktop path tags that the builder later parses.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.DesktopPathProvider;
import com.bea.portal.tools.portal.PortalPathProvider;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class LibraryDesktopTemplateID
    extends TaggedResourceID
    implements PortalPathProvider, DesktopPathProvider
{
    private static final long serialVersionUID = 1;

    public LibraryDesktopTemplateID( String resourceURN )
    {
        // The URN is parsed into a new builder first, so both constructors hand the superclass a
        // filled builder.
        this( new LibraryDesktopTemplateIDBuilder().parseResourceURN( resourceURN ) );
    }

    public LibraryDesktopTemplateID( LibraryDesktopTemplateIDBuilder builder )
    {
        super( builder );
    }

    @Override
    protected LibraryDesktopTemplateIDBuilder getResourceIDBuilder()
    {
        // The cast holds because the constructors accept only a LibraryDesktopTemplateIDBuilder,
        // or a URN that is turned into one.
        LibraryDesktopTemplateIDBuilder builder =
            (LibraryDesktopTemplateIDBuilder) super.getResourceIDBuilder();
        return builder;
    }

    public PortalID getPortalID()
    {
        LibraryDesktopTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalID();
    }

    public DesktopPath getDesktopPath()
    {
        LibraryDesktopTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getDesktopPath();
    }

    public PortalPath getPortalPath()
    {
        LibraryDesktopTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalPath();
    }

    /**
     * Null unless the desktop path, portal and webapp tags are all set; the builder does the
     * assembly.
     */
    public DesktopDefinitionId getDesktopDefinitionId()
    {
        LibraryDesktopTemplateIDBuilder builder = getResourceIDBuilder();
        DesktopDefinitionId desktopDefinitionId =
            builder.getDesktopDefinitionId();
        return desktopDefinitionId;
    }

    public String getWebApplicationName()
    {
        LibraryDesktopTemplateIDBuilder builder = getResourceIDBuilder();
        return builder.getWebApplicationName();
    }

    @Override
    protected void setResourcePathTags( boolean canonicalResourceURN,
                                        TagMap tags )
    {
        super.setResourcePathTags( canonicalResourceURN, tags );
        // The portal tag gets a portal URN built from the path plus this ID's webapp, so the
        // portal reference shares that webapp. Each getter parses the builder's tags again, so
        // getPortalPath runs twice here.
        if( getPortalPath() != null )
        {
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb.setPortalPath( getPortalPath() );
            pidb.setWebapp( getWebApplicationName() );
            PortalID portalID = pidb.createResourceID();
            tags.setTag( "portalpath", portalID.getResourceURN() );
        }
        // A null webapp or desktop path writes no tag for that value.
        if( getWebApplicationName() != null )
        {
            tags.setTag( "webapp", getWebApplicationName() );
        }
        if( getDesktopPath() != null )
        {
            tags.setTag( "desktoppath", getDesktopPath().getPath() );
        }
    }
}
