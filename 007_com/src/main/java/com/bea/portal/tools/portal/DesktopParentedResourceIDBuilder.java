package com.bea.portal.tools.portal;

import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionID;
import com.bea.portal.tools.portal.desktop.DesktopDefinitionIDBuilder;
import com.bea.portal.tools.resource.ResourceID;

/**
 * Builder for the creation of {@link DesktopParentedResourceID}s.
 */
public class DesktopParentedResourceIDBuilder<T extends DesktopParentedResourceID>
    extends PortalParentedResourceIDBuilder<T>
{
    private static final long serialVersionUID = 1L;

    /**
     * Construct an instance of this builder.
     */
    public DesktopParentedResourceIDBuilder()
    {
        // Every default builder shares the single DesktopParentedResourceType instance.
        super(DesktopParentedResourceType.getDesktopParentedResourceType());
    }

    /**
     * Construct an instance of this builder using the specified resource
     * type.
     * 
     * @param resourceType
     *            The resource type used to construct DesktopPathnode factory
     */
    public DesktopParentedResourceIDBuilder(DesktopParentedResourceType resourceType)
    {
        super(resourceType);
    }

    /**
     * Parse a resource URN into this builder.
     * 
     * @param resourceURN
     *            the identifying string or Uniform Resources Name
     * @return the resource identifier builder
     */
    @Override
    public DesktopParentedResourceIDBuilder<T> parseResourceURN(String resourceURN)
    {
        // Overridden only to narrow the return type so that calls can be chained.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Return the identifier of desktop that contains this node.
     * 
     * @return the {@link DesktopDefinitionID} that corresponds to the desktop that
     *         contains the resource identified by this instance
     */
    public DesktopDefinitionID getDesktopDefinitionID()
    {
        DesktopDefinitionID desktopID;
        // This is the same tag key that setDesktopDefinitionID and
        // DesktopParentedResourceID.setResourcePathTags write.
        String parent = tags.getTagValue("desktop");
        if (parent == null)
        {
            desktopID = null;
        }
        else
        {
            DesktopDefinitionIDBuilder builder = new DesktopDefinitionIDBuilder();
            // The stored string goes through DesktopPath and back to its path before the desktop
            // identifier is built from it.
            DesktopPath desktopPath = DesktopPath.createDesktopPath(parent);
            desktopID = builder.setDesktopPath(desktopPath.getPath()).createResourceID();
        }
        return desktopID;
    }

    /**
     * Set the identifier of the desktop that contains this node.
     * For top level DesktopParentedResources, it is permitted to set the value
     * of the DesktopDefinitionID to null.
     * 
     * @param desktopDefinitionID
     *            the desktop identifier to be incorporated
     * @return the resource identifier builder
     */
    public DesktopParentedResourceIDBuilder setDesktopDefinitionID(DesktopDefinitionID desktopDefinitionID)
    {
        String desktopPath;
        if (desktopDefinitionID == null)
        {
            // A null tag value records that the desktop has no value in the URN.
            desktopPath = null;
        }
        else
        {
            desktopPath = desktopDefinitionID.getDesktopPath().getPath();
        }
        tags.setTag("desktop", desktopPath);
        return this;
    }

    /**
     * Narrow the parentedResourceID.
     * @param parentedResourceID the resourceID to narrow
     * @return this as an ParentedResourceID
     */
    @Override
    protected DesktopParentedResourceID narrowParentedResourceID(ResourceID parentedResourceID)
    {
        // The cast assumes ResourceID.narrow returns an instance of the requested class.
        return ResourceID.narrow(DesktopParentedResourceID.class, parentedResourceID);
    }

}
