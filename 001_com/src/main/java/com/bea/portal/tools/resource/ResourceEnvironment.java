/*
 * Names the environment of a resource; two environments are equal, hash alike and print alike when
 * their names match, whatever their classes.
 */
package com.bea.portal.tools.resource;

import java.io.Serializable;

/**
 * The environment a resource lives in; its name selects the entitlement (delegated
 * administration) class of the resource, e.g. "default".
 */
public abstract class ResourceEnvironment implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * @return the name of the environment
     */
    public abstract String getName();

    public boolean equals(Object o)
    {
        // getName() is called unguarded, so implementations must not return null.
        return (o instanceof ResourceEnvironment) && getName().equals(((ResourceEnvironment) o).getName());
    }

    public int hashCode()
    {
        return getName().hashCode();
    }

    public String toString()
    {
        return getName();
    }
}
