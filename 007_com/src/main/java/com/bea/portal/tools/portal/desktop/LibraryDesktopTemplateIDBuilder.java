/*
 * Holds the tag values for a LibraryDesktopTemplateID and converts them to and from typed
 * identifiers. It stores "desktoppath" as a raw path, "webapp" as a name, and "portalpath" as a
 * PortalID's canonical URN, so the portal getters parse that URN through PortalIDBuilder each
 * time. Setters return this for chaining. createResourceID hands this builder to the new ID, which
 * reads all its values through it.
 */
package com.bea.portal.tools.portal.desktop;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class LibraryDesktopTemplateIDBuilder
    extends TaggedResourceIDBuilder<LibraryDesktopTemplateID>
{
    private static final long serialVersionUID = 1;

    public LibraryDesktopTemplateIDBuilder()
    {
        // Ties each builder of this kind to the shared library desktop template resource type.
        super( LibraryDesktopTemplateResourceType.getLibraryDesktopTemplateResourceType() );
    }

    @Override
    public LibraryDesktopTemplateIDBuilder parseResourceURN( String resourceURN )
    {
        super.parseResourceURN( resourceURN );
        return this;
    }

    public DesktopDefinitionId getDesktopDefinitionId()
    {
        // Stays null unless all three tags are present, so a partial definition ID is never
        // returned.
        DesktopDefinitionId desktopDefinitionId = null;
        String desktopPath = getTagValue( "desktoppath" );
        String portalCanonicalResourceURN = getTagValue( "portalpath" );
        String webApp = getTagValue( "webapp" );

        if( desktopPath != null && portalCanonicalResourceURN != null
            && webApp != null )
        {
            // The portal tag is a URN, so it is parsed into a PortalID to get the PortalPath. With
            // all three tags set, the result joins the webapp, that path and a DesktopPath built
            // from the desktoppath tag.
            PortalID portalID =
                new PortalIDBuilder().parseResourceURN(
                    portalCanonicalResourceURN ).createResourceID();
            desktopDefinitionId =
                new DesktopDefinitionId( webApp, portalID.getPortalPath(),
                    DesktopPath.createDesktopPath( desktopPath ) );
        }
        return desktopDefinitionId;
    }

    public LibraryDesktopTemplateIDBuilder setDesktopDefinitionId(
        DesktopDefinitionId desktopDefinitionId )
    {
        // All three parts become null when no definition is given.
        String desktopPath =
            desktopDefinitionId == null ? null : desktopDefinitionId
                .getDesktopPath().getPath();
        String portalPath =
            desktopDefinitionId == null ? null : desktopDefinitionId
                .getPortalPath().getPath();
        String webapp =
            desktopDefinitionId == null ? null : desktopDefinitionId
                .getWebAppName();
        // The portal path and webapp are wrapped in a PortalID and stored as its canonical URN,
        // which getPortalID and getDesktopDefinitionId parse back.
        tags.setTag( "desktoppath", desktopPath );
        PortalID portalID = null;
        PortalIDBuilder pidb = new PortalIDBuilder();
        pidb.setPortalPath( PortalPath.createPortalPath( portalPath ) );
        pidb.setWebapp( webapp );
        portalID = pidb.createResourceID();
        tags.setTag( "portalpath", portalID.getCanonicalResourceURN() );
        tags.setTag( "webapp", webapp );
        return this;
    }

    public String getWebApplicationName()
    {
        return tags.getTagValue( "webapp" );
    }

    public LibraryDesktopTemplateIDBuilder setWebApplicationName( String name )
    {
        tags.setTag( "webapp", name );
        return this;
    }

    public DesktopPath getDesktopPath()
    {
        // A missing tag gives a null DesktopPath.
        String desktopPathStr = tags.getTagValue( "desktoppath" );
        DesktopPath desktopPath =
            desktopPathStr == null ? null : DesktopPath
                .createDesktopPath( desktopPathStr );
        return desktopPath;
    }

    public LibraryDesktopTemplateIDBuilder setDesktopPath(String desktopPath)
    {
        tags.setTag( "desktoppath", desktopPath );
        return this;
    }

    public PortalID getPortalID()
    {
        // Nothing is cached: every call parses the stored URN into a new PortalID.
        String portalCanonicalURN = getTagValue( "portalpath" );
        PortalID portalID =
            portalCanonicalURN == null ? null
                : new PortalIDBuilder()
                    .parseResourceURN( portalCanonicalURN ).createResourceID();
        return portalID;
    }

    public LibraryDesktopTemplateIDBuilder setPortalID( PortalID portalID )
    {
        // A null ID stores a null value for the portal tag; any other ID is stored as its
        // canonical URN.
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

    public LibraryDesktopTemplateIDBuilder setPortalPath( PortalPath portalPath )
    {
        // Unlike setDesktopDefinitionId, no webapp is given to the PortalIDBuilder here; the
        // webapp tag is set on its own.
        PortalID portalID =
            portalPath == null ? null : new PortalIDBuilder().setPortalPath(
                portalPath ).createResourceID();
        setPortalID( portalID );
        return this;
    }

    public LibraryDesktopTemplateID createResourceID()
    {
        return new LibraryDesktopTemplateID( this );
    }
}
