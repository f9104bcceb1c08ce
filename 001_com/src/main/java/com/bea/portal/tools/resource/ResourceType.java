/*
 * Represents resource types as namespace strings held in a static registry, so a URN's namespace
 * can be resolved back to its type object. Equality, hash and text all come from the namespace.
 * getResourceType loads the resource managers when a namespace is missing, and readResolve maps
 * deserialized copies back to the registered instance.
 */
package com.bea.portal.tools.resource;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type of a console resource, named by a namespace URI (e.g. "::security:role:da"). Each type
 * is a single instance of its class; made instances register themselves under their namespace, so
 * that a resource URN can be turned back into its type.
 */
public class ResourceType implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * ConcurrentHashMap allows no null keys, which is why getResourceType checks for null before
     * looking up.
     */
    private static final Map<String, ResourceType> TYPES = new ConcurrentHashMap<String, ResourceType>();

    private final String namespaceURI;

    /**
     * @param namespaceURI the namespace naming the type; an empty one (of an abstract parent type)
     *        is not registered
     */
    protected ResourceType(String namespaceURI)
    {
        // Null becomes "", which is never registered, so such types exist only as objects and
        // cannot be found by namespace.
        this.namespaceURI = (namespaceURI == null) ? "" : namespaceURI;
        if (this.namespaceURI.length() > 0)
        {
            ResourceType known = TYPES.get(this.namespaceURI);
            // A later instance with the same namespace is not registered, so lookups keep
            // returning the first one.
            if (known == null)
            {
                TYPES.put(this.namespaceURI, this);
            }
        }
    }

    /**
     * @return the namespace naming the type
     */
    public String getNamespaceURI()
    {
        return namespaceURI;
    }

    /**
     * @return the tree mode whose tree shows resources of this type; null when none does
     */
    public String getTreeMode()
    {
        return null;
    }

    /**
     * Finds the type registered under a namespace. Types register when their class initializes;
     * when the namespace is not known yet, the resource managers (and so their types) are loaded
     * first.
     *
     * @param namespaceURI the namespace
     * @return the type, or null when no type has that namespace
     */
    public static ResourceType getResourceType(String namespaceURI)
    {
        if (namespaceURI == null)
        {
            return null;
        }
        ResourceType type = TYPES.get(namespaceURI);
        if (type == null)
        {
            // The lookup is retried once after the managers are loaded; a namespace that still has
            // no entry gives null.
            ResourceManager.Factory.getResourceManager();
            type = TYPES.get(namespaceURI);
        }
        return type;
    }

    public boolean equals(Object o)
    {
        // Reads the namespaceURI field, not getNamespaceURI(), so an override of that getter does
        // not change equality.
        return (o instanceof ResourceType) && namespaceURI.equals(((ResourceType) o).namespaceURI);
    }

    public int hashCode()
    {
        return namespaceURI.hashCode();
    }

    public String toString()
    {
        return namespaceURI;
    }

    /**
     * Keeps the registered instance the only one after deserialization.
     */
    protected Object readResolve() throws ObjectStreamException
    {
        ResourceType known = TYPES.get(namespaceURI);
        // Only an instance of the same class replaces the deserialized one; a copy whose namespace
        // is unregistered, or registered by another class, stays as read.
        return ((known != null) && (known.getClass() == getClass())) ? known : this;
    }
}
