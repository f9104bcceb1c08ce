package com.bea.portal.tools.portal;

import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Resource-specific type of identifier that refers to specific resources
 * contained in desktops.
 * This type of identifier can provide the desktop identifier information
 * directly (see {@link #getDesktopPath}).
 */
public class DesktopParentedResourceID
    extends PortalParentedResourceID
    implements DesktopPathProvider
{
    /**
     * Kept fixed so that serialized identifiers stay readable when this class changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Construct an instance of this identifier from a string that contains the resource URN.
     * 
     * @param resourceURN the URN which identifies a desktop
     */
    protected DesktopParentedResourceID(String resourceURN)
    {
        // A fresh builder parses the URN, and this identifier is then made from that builder.
        this(new DesktopParentedResourceIDBuilder().parseResourceURN(resourceURN));
    }

    /**
     * Construct an instance of this identifier using the given builder.
     * Constructing the identifier from a builder is efficient if the
     * internal data structures of the builder can be adopted by the identifier.
     * 
     * @param builder the builder from which this identifier is created
     */
    protected DesktopParentedResourceID(DesktopParentedResourceIDBuilder builder)
    {
        super(builder);
    }

    /**
     * Return the builder supporting the construction of this identifier
     * (or return <em>a</em> builder appropriate for instances of this class).
     * 
     * @return the resource identifier builder supporting the
     * construction of this identifier
     */
    @Override
    protected DesktopParentedResourceIDBuilder getResourceIDBuilder()
    {
        // The cast relies on this identifier having been built from a
        // DesktopParentedResourceIDBuilder, which both constructors require.
        DesktopParentedResourceIDBuilder resourceIDBuilder =
            (DesktopParentedResourceIDBuilder) super.getResourceIDBuilder();
        return resourceIDBuilder;
    }

    /**
     * Return the identifier of a node contained by a desktop (may be null).
     *
     * @return the identifier of a desktop (or null)
     */
    public DesktopDefinitionID getDesktopDefinitionID()
    {
        // Each call builds a new DesktopDefinitionID from the builder's "desktop" tag. It returns
        // null when that tag has no value.
        DesktopParentedResourceIDBuilder resourceIDBuilder = getResourceIDBuilder();
        return resourceIDBuilder.getDesktopDefinitionID();
    }

    /**
     * Set the TagMap representation of the resource URN (null value for any
     * given tag indicates the tag has no value in the raw resource URN
     * format). Adds the "desktop" tag to the tags of the superclass.
     *
     * @param forcePhysical if true, override the ResourceID
     * overallocation optimization to return the absolute URN
     * @param tags the tags object to set
     */
    @Override
    protected void setResourcePathTags(boolean forcePhysical, TaggedResourceID.TagMap tags)
    {
        // The superclass tags, including the portal path, are written first. The "desktop" tag is
        // then always set, to null when there is no desktop.
        super.setResourcePathTags(forcePhysical, tags);
        DesktopPath desktopPath =  getDesktopPath();
        String desktopPathString = null;
        if (null != desktopPath) {
            desktopPathString = desktopPath.getPath();
        }
        tags.setTag("desktop", desktopPathString);
    }

    // implementation of DesktopPathProvider

    /**
     * Return the netuix DesktopPath object that corresponds to the desktop
     * that contains the node, that is identified by this instance.
     *
     * @return a DesktopPath instance; may be null if the resource ID does not
     * identify a desktop node
     */
    @Override
    public DesktopPath getDesktopPath()
    {
        // Null whenever the "desktop" tag has no value.
        DesktopDefinitionID desktopID = getDesktopDefinitionID();
        DesktopPath desktopPath = null;
        if (null != desktopID)
        {
            desktopPath = desktopID.getDesktopPath();
        }
        return desktopPath;
    }
}
