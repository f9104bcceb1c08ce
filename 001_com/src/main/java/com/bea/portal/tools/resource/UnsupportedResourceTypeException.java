/*
 * Reports a resource type that no manager serves; the type is carried along for callers and may be
 * null.
 */
package com.bea.portal.tools.resource;

/**
 * No resource manager serves the type of a resource identifier (or the facade type asked for).
 */
public class UnsupportedResourceTypeException extends ResourceException
{
    private static final long serialVersionUID = 1L;

    private final ResourceType resourceType;

    public UnsupportedResourceTypeException(ResourceType resourceType)
    {
        // The message is built from the type's toString, which is its namespace, or "null" for a
        // null type.
        this(resourceType, "Unsupported resource type: " + resourceType);
    }

    public UnsupportedResourceTypeException(ResourceType resourceType, String message)
    {
        super(message);
        this.resourceType = resourceType;
    }

    /**
     * @return the type not supported; may be null
     */
    public ResourceType getResourceType()
    {
        return resourceType;
    }
}
