package com.bea.propagation.framework;

import java.util.Collection;

/**
 * A locator placed in a tree: each node has an absolute path from the root and can be walked to
 * its children by name.
 */
public interface HierarchicalInventoryLocator extends InventoryLocator{


   /*
     * Provides the absolute pathname to this node (including the name of this node) from the
     * root of the location hierarchy.
     * @returns the absolute pathname to this node
     */
    public String getAbsolutePath();


    /*
     * @returns boolean indicating whether this node exists in the underlying repository.
     */
    public boolean exists();

    public boolean isDirectory();

    /*
     * Gets the child of this node with the given name.
     * @param childName the name of the child
     * @returns an HierarchicalInventoryLocator to the child
     */
   public HierarchicalInventoryLocator getChild(String childName);

    /*
     * Used to get the children of this HierarchicalInventoryLocator
     * @returns a Collection containing the HierarchicalInventoryLocators of this
     * HierarchicalInventoryLocator's children.
     */
    public Collection<HierarchicalInventoryLocator> getChildren();

    /**
     * String-valued counterpart of the inherited setResource that takes a resource type and a byte
     * array.
     */
    public void setResource(String resourceName, String value);

}
