/*
 * Keeps a URN whose namespace has no registered type, with a private type built from the text
 * before '?'.
 */
package com.bea.portal.tools.resource;

/**
 * The identifier of a URN whose type is not known to the console.
 */
public class UnknownResourceID extends ResourceID
{
    private static final long serialVersionUID = 1L;

    private final String resourceURN;
    private final ResourceType resourceType;

    public UnknownResourceID(String resourceURN)
    {
        this.resourceURN = resourceURN;
        int query = resourceURN.indexOf('?');
        // Example: "a:b?x=1" gives a type whose getNamespaceURI() is "a:b"; a fresh type is made
        // for each identifier and is never registered.
        this.resourceType = new UnknownResourceType((query < 0) ? resourceURN : resourceURN.substring(0, query));
    }

    public ResourceType getResourceType()
    {
        return resourceType;
    }

    public String getResourceURN()
    {
        return resourceURN;
    }

    /**
     * The type named by the URN, which no class registers.
     */
    private static final class UnknownResourceType extends ResourceType
    {
        private static final long serialVersionUID = 1L;

        UnknownResourceType(String namespaceURI)
        {
            // The empty namespace keeps the type out of the registry; the real namespace lives in
            // its own field, which getNamespaceURI, equals and hashCode read.
            super("");
            this.namespace = namespaceURI;
        }

        private final String namespace;

        public String getNamespaceURI()
        {
            return namespace;
        }

        public boolean equals(Object o)
        {
            return (o instanceof UnknownResourceType) && namespace.equals(((UnknownResourceType) o).namespace);
        }

        public int hashCode()
        {
            return namespace.hashCode();
        }

        public String toString()
        {
            return namespace;
        }
    }
}
