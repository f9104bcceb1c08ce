package com.bea.portal.tools.ui.tree;

import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.resource.ResourceType;

/**
 * Told when a resource is selected in the console's resource tree.
 */
public interface TreeSelectListener
{
    /**
     * @param resourcePath the path from the tree's root to the resource
     * @param resourceType the resource's type
     * @param resourceID the resource's identifier
     */
    public void selected(ResourcePath resourcePath, ResourceType resourceType, ResourceID resourceID);
}
