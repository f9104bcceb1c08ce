/*
 * An unmodifiable, serializable list of resource identifiers that compares as a value. Two paths
 * are equal, and hash alike, when their lists match entry by entry, so a path can serve as a map
 * key or a set entry.
 */
package com.bea.portal.tools.ui.tree;

import com.bea.portal.tools.resource.ResourceID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The identifiers of the resources from a tree's root down to one resource.
 */
public final class ResourcePath implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final List<ResourceID> resourceIDs;

    /**
     * @param resourceIDs the identifiers from the root down; an entry may be null
     */
    public ResourcePath(ResourceID[] resourceIDs)
    {
        this(Arrays.asList(resourceIDs));
    }

    /**
     * @param resourceIDs the identifiers from the root down; an entry may be null
     */
    public ResourcePath(List<ResourceID> resourceIDs)
    {
        // Copying before wrapping keeps later changes to the caller's list or array out of the
        // path, and the wrapper makes getResourceIDs read-only. A null array or list fails here.
        this.resourceIDs = Collections.unmodifiableList(new ArrayList<ResourceID>(resourceIDs));
    }

    /**
     * @return the identifiers from the root down
     */
    public List<ResourceID> getResourceIDs()
    {
        return resourceIDs;
    }

    /**
     * @return the identifier of the resource the path leads to, or null for an empty path
     */
    public ResourceID getLastResourceID()
    {
        // Example: the path [root, folder, page] gives page, and an empty path gives null. A path
        // whose last entry is null also gives null.
        return resourceIDs.isEmpty() ? null : resourceIDs.get(resourceIDs.size() - 1);
    }

    public boolean equals(Object o)
    {
        // List equality compares entries in order with their own equals, so the same identifiers
        // in a different order make a different path.
        return (o instanceof ResourcePath) && resourceIDs.equals(((ResourcePath) o).resourceIDs);
    }

    public int hashCode()
    {
        return resourceIDs.hashCode();
    }

    public String toString()
    {
        return resourceIDs.toString();
    }
}
