/*
 * Base of resource identifiers: subclasses give a type and a URN, and equals and hashCode rest on
 * the canonical URN, which by default is the full URN. narrow turns a generic identifier into a
 * type's own class by feeding its URN to that class's URN constructor, and reuses the object when
 * it already has the class.
 */
package com.bea.portal.tools.resource;

import com.bea.portal.tools.resource.internal.DefaultResourceEnvironment;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Identifies one console resource (a role, a provider, a portal definition...) by its type and a
 * URN. Two identifiers are equal when their canonical URNs are.
 */
public abstract class ResourceID implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * @return the type of the resource
     */
    public abstract ResourceType getResourceType();

    /**
     * @return the URN of the resource, with its display tags (such as a title)
     */
    public abstract String getResourceURN();

    /**
     * @return the URN of the resource with only the tags that identify it
     */
    public String getCanonicalResourceURN()
    {
        return getResourceURN();
    }

    /**
     * @return the environment of the resource; "default" unless the identifier knows better
     */
    public ResourceEnvironment getResourceEnvironment()
    {
        // A new DefaultResourceEnvironment each call; environments compare by name, so the
        // instances are interchangeable.
        return new DefaultResourceEnvironment();
    }

    /**
     * Gives an identifier in the form of a more specific identifier class: the identifier itself
     * when it is of that class already, else one made by the class's constructor taking a URN.
     *
     * @param <T> the identifier class
     * @param resourceIDClass the identifier class
     * @param resourceID the identifier; may be null
     * @return the identifier as the class, or null for null
     * @throws ResourceIDException the identifier is not one of that class's type
     */
    public static <T extends ResourceID> T narrow(Class<T> resourceIDClass, ResourceID resourceID)
    {
        if (resourceID == null)
        {
            return null;
        }
        if (resourceIDClass.isInstance(resourceID))
        {
            return resourceIDClass.cast(resourceID);
        }
        try
        {
            // Needs a constructor taking a single String, of any access; a class without one ends
            // in the catch-all below as a ResourceIDException.
            Constructor<T> constructor = resourceIDClass.getDeclaredConstructor(String.class);
            if (!constructor.isAccessible())
            {
                constructor.setAccessible(true);
            }
            // The full URN is passed, not the canonical one, so display tags survive the
            // conversion.
            return constructor.newInstance(resourceID.getResourceURN());
        }
        catch (InvocationTargetException e)
        {
            Throwable cause = e.getTargetException();
            if (cause instanceof ResourceException)
            {
                // A ResourceException from the constructor is rethrown as it is; any other failure
                // inside the constructor is wrapped.
                throw (ResourceException) cause;
            }
            throw new ResourceIDException("Cannot narrow " + resourceID + " to " + resourceIDClass.getName(), cause);
        }
        catch (Exception e)
        {
            throw new ResourceIDException("Cannot narrow " + resourceID + " to " + resourceIDClass.getName(), e);
        }
    }

    public boolean equals(Object o)
    {
        // Compares across subclasses: a generic identifier and its narrowed form are equal
        // whenever their canonical URNs match.
        return (o instanceof ResourceID) && getCanonicalResourceURN().equals(((ResourceID) o).getCanonicalResourceURN());
    }

    public int hashCode()
    {
        return getCanonicalResourceURN().hashCode();
    }

    public String toString()
    {
        return getResourceURN();
    }
}
