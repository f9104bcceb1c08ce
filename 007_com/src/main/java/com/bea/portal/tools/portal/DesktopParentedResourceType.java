package com.bea.portal.tools.portal;

/**
 * Resource type for resources that reside in a desktop.
 */
public class DesktopParentedResourceType
    extends PortalParentedResourceType
{
    private static final long serialVersionUID = 1L;

    public static final String NAMESPACE_URI = "";

    /**
     * A single shared instance is returned by getDesktopParentedResourceType. Subclasses supply
     * their own namespace through the protected constructor.
     */
    private static final DesktopParentedResourceType
        defaultParentedResourceType = new DesktopParentedResourceType();

    public static DesktopParentedResourceType getDesktopParentedResourceType()
    {
        return defaultParentedResourceType;
    }

    /**
     * Constructor with the DesktopParentedResourceType namespace uri.
     * 
     * @see #DesktopParentedResourceType(String namespaceUri)
     */
    protected DesktopParentedResourceType()
    {
        this(NAMESPACE_URI);
    }

    /**
     * Constructor with the given namespace uri.
     * 
     * @see #DesktopParentedResourceType()
     */
    protected DesktopParentedResourceType(String namespaceUri)
    {
        super(namespaceUri);
    }
}
