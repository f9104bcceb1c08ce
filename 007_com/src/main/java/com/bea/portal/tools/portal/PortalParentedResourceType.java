package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.ParentedResourceType;

/**
 * Simple resource type for ParentedResources. This will typically
 * be extended by sub-pathnodes that add no methods to the base and
 * thus only provide additional type meaning.
 */
public class PortalParentedResourceType
    extends ParentedResourceType
{
    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_URI = "";

    /**
     * A single shared instance is returned by getPortalParentedResourceType.
     */
    private static final PortalParentedResourceType
        defaultParentedResourceType = new PortalParentedResourceType();

    public static PortalParentedResourceType getPortalParentedResourceType()
    {
        return defaultParentedResourceType;
    }

    /**
     * Constructor with the PortalParentedResourceType namespace uri.
     *
     * @see #PortalParentedResourceType(String namespaceUri)
     */
    protected PortalParentedResourceType()
    {
        // Subclasses such as DesktopParentedResourceType pass their own namespace through the
        // protected constructor below.
        this(NAMESPACE_URI);
    }
    
    /**
     * Constructor with the given namespace uri.
     *
     * @see #PortalParentedResourceType()
     */
    protected PortalParentedResourceType(String namespaceUri)
    {
        super(namespaceUri);
    }
}
