package com.bea.portal.tools.portal;

import com.bea.portal.tools.portal.portal.PortalID;
import com.bea.portal.tools.portal.portal.PortalIDBuilder;
import com.bea.portal.tools.resource.ParentedResourceIDBuilder;
import com.bea.portal.tools.resource.ResourceID;

/**
 * Builder for the creation of {@link PortalParentedResourceID}s.
 */
public class PortalParentedResourceIDBuilder<T extends PortalParentedResourceID>
    extends ParentedResourceIDBuilder<T>
{
    private static final long serialVersionUID = 1L;

    /**
     * Construct an instance of this builder.
     */
    public PortalParentedResourceIDBuilder()
    {
        // Every default builder shares the single PortalParentedResourceType instance.
        super(PortalParentedResourceType.getPortalParentedResourceType());
    }

    /**
     * Construct an instance of this builder using the specified resource
     * type. 
     *
     * @param resourceType The resource type used to construct DesktopPathnode factory
     */
    public PortalParentedResourceIDBuilder(PortalParentedResourceType resourceType)
    {
        super(resourceType);
    }

    /**
     * @see com.bea.portal.tools.resource.ResourceIDBuilder#parseResourceURN
     */
    @Override
    public PortalParentedResourceIDBuilder<T> parseResourceURN(String resourceURN) {
  
        // Overridden only to narrow the return type so that calls can be chained.
        super.parseResourceURN(resourceURN);
        return this;
    }


    /**
     * @return the {@link PortalID} that corresponds to the portal that is
     *         contains the resource identified by this instance
     */
    public PortalID getPortalID()
    {
        PortalID portalID;
        // This is the same tag key that setPortalID and
        // PortalParentedResourceID.setResourcePathTags write.
        String parent = tags.getTagValue("portalpath");
        if (parent == null)
        {
            portalID =  null;
        }
        else
        {
            // The stored canonical URN is parsed back into a PortalID, which reverses setPortalID.
            PortalIDBuilder pidb = new PortalIDBuilder();
            pidb = pidb.parseResourceURN(parent);
            portalID = pidb.createResourceID();
        }
        return portalID;
    }

    /**
     * Set the identifier of the portal that contains this node.
     */
    public PortalParentedResourceIDBuilder setPortalID(PortalID portalID)
    {
        // portalID must not be null. There is no null branch here, so null throws
        // NullPointerException.
        tags.setTag("portalpath", portalID.getCanonicalResourceURN());
        return this;
    }

    /**
     * Narrow the parentedResourceID.
     * @param parentedResourceID the resourceID to narrow
     * @return this as an ParentedResourceID
     */
    @Override
    protected PortalParentedResourceID narrowParentedResourceID(ResourceID parentedResourceID)
    {
        // The cast assumes ResourceID.narrow returns an instance of the requested class.
        return ResourceID.narrow(PortalParentedResourceID.class, parentedResourceID);
    }


}
