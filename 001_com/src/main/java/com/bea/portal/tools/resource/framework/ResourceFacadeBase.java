/*
 * Gives facades their identifier and bases equality, hashing and text on it, so two facades of the
 * same class for the same resource act as one in maps and sets.
 */
package com.bea.portal.tools.resource.framework;

import com.bea.portal.tools.resource.ResourceFacade;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceManager;

import java.io.Serializable;

/**
 * Base of facades: holds the identifier; two facades are equal when their identifiers are.
 *
 * @param <ID> the identifier class
 */
public abstract class ResourceFacadeBase<ID extends ResourceID> implements ResourceFacade<ID>, Serializable
{
    private static final long serialVersionUID = 1L;

    /** The identifier of the resource. */
    protected final ID resourceID;

    protected ResourceFacadeBase(ID resourceID)
    {
        this.resourceID = resourceID;
    }

    public ID getResourceID()
    {
        return resourceID;
    }

    /**
     * The facade of another resource (such as a parent).
     *
     * @param <T> the facade type
     * @param resourceClass the facade type
     * @param id the resource's identifier; may be null
     * @return the facade, or null for a null identifier
     */
    protected <T> T getResource(Class<T> resourceClass, ResourceID id)
    {
        // Goes through the manager that ResourceManager.Factory gives, so related facades come
        // from the same lookup as any other request.
        return ResourceManager.Factory.getResourceManager().getResource(resourceClass, id);
    }

    public boolean equals(Object o)
    {
        // The classes must match exactly, so a facade of a subclass never equals a facade of its
        // parent class for the same identifier; two null identifiers count as equal.
        return (o != null) && (o.getClass() == getClass())
            && ((resourceID == null) ? ((ResourceFacadeBase<?>) o).resourceID == null
                : resourceID.equals(((ResourceFacadeBase<?>) o).resourceID));
    }

    public int hashCode()
    {
        // Null identifiers hash to 0, which keeps hashCode in step with equals.
        return (resourceID == null) ? 0 : resourceID.hashCode();
    }

    public String toString()
    {
        return getClass().getSimpleName() + "[" + resourceID + "]";
    }
}
