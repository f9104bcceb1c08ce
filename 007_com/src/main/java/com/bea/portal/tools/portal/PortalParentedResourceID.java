package com.bea.portal.tools.portal;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.resource.ParentedResourceID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * This ParentedResourceID represents a Resource residing in the context of
 * a Portal.
 */
public class PortalParentedResourceID
    extends ParentedResourceID
    implements PortalPathProvider
{
    private static final long serialVersionUID = 1L;

    /**
     * Construct an identifier for the resource identified within the
     * string using any information about it's parent (if it exists).
     * 
     * @param resourceURN
     *            string containing a WLP resource identifier
     */
    protected PortalParentedResourceID(String resourceURN)
    {
        // A fresh builder parses the URN, and this identifier is then made from that builder.
        this(new PortalParentedResourceIDBuilder().parseResourceURN(resourceURN));
    }

    // protected methods/interface methods

    /**
     * Construct an instance of this identifier using the given builder.
     * 
     * @param builder
     *            the builder from which this identifier is created
     */
    protected PortalParentedResourceID(PortalParentedResourceIDBuilder builder)
    {
        super(builder);
    }

    /**
     * Get the builder used to construct ResourceID information.
     * 
     * @return the builder
     */
    @Override
    protected PortalParentedResourceIDBuilder getResourceIDBuilder()
    {
        // The cast relies on this identifier having been built from a
        // PortalParentedResourceIDBuilder, which both constructors require.
        PortalParentedResourceIDBuilder resourceIDBuilder =
            (PortalParentedResourceIDBuilder) super.getResourceIDBuilder();
        return resourceIDBuilder;
    }


    /**
     * Set the TagMap representation of the resource URN (null value for any
     * given tag indicates the tag has no value in the raw resource URN
     * format). Adds the "portalpath" tag when a portal identifier is present.
     *
     * @param forcePhysical if true, override the ResourceID
     * overallocation optimization to return the absolute URN
     * @param tags the tags object to set
     */
    @Override
    protected void setResourcePathTags(boolean forcePhysical, TaggedResourceID.TagMap tags)
    {
        // The superclass tags are written first, then the portal path is added on top.
        super.setResourcePathTags(forcePhysical, tags);
        PortalID portalID = getPortalID();
        if (null != portalID)
        {
            // Stores the portal's canonical URN, which the builder's getPortalID parses back.
            // Unlike the desktop tag, it is left untouched when there is no portal.
            tags.setTag("portalpath", portalID.getCanonicalResourceURN());
        }
    }

    // implementation of PortalPathProvider

    /**
     * Return the netuix PortalPath object that corresponds to the portal
     * that contains the resource, that is identified by this instance.
     *
     * @return a PortalPath instance
     */
    @Override
    public PortalPath getPortalPath()
    {
        // Null whenever no portal identifier is present.
        PortalPath portalPath = null;
        PortalID portalID = getPortalID();
        if (null != portalID)
        {
            portalPath = portalID.getPortalPath();
        }
        return portalPath;
    }

    // interface methods
    /**
     * Return the identifier of the portal that contains this resource (may be null).
     *
     * @return the PortalID of this resource
     */
    public PortalID getPortalID()
    {
        // Each call parses the "portalpath" tag into a new PortalID. It returns null when the tag
        // has no value.
        PortalParentedResourceIDBuilder builder = getResourceIDBuilder();
        return builder.getPortalID();
    }
}
