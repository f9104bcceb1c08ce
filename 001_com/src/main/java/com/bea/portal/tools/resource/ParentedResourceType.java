/*
 * Marks the types of nested resources; it adds nothing to ResourceType, and its constructor
 * registers a non-empty namespace through the superclass like any other type.
 */
package com.bea.portal.tools.resource;

/**
 * The type of resources that live inside another resource (their parent), such as the books and
 * pages of a desktop. Their identifiers are {@link ParentedResourceID}s.
 */
public class ParentedResourceType extends ResourceType
{
    private static final long serialVersionUID = 1L;

    /**
     * @param namespaceURI the namespace naming the type; an empty one (of an abstract parent type)
     *        is not registered
     */
    protected ParentedResourceType(String namespaceURI)
    {
        super(namespaceURI);
    }
}
