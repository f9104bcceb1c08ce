package com.bea.propagation.framework;

/**
 * A node's identity is its name, type and taxonomy location. The taxonomy must never be null.
 */
public interface InventoryNodeIdentity {
    /**
     * Gets the name associated with this object.
     * @return The name associated with this object.
     */
    public String getName();

    
    public String getNodeType();

    /**
     * This is a String identifying the location in the Metadata Taxonomy.
     * A Taxonomy cannot be null! Use InventoryTaxonomy.getRootTaxonomy() if
     * you cannot supply a more specific taxonomy location.
     *
     * @return A unique identity for the node based on the taxonomy and the objects relative location in it.
     */
    public InventoryTaxonomy getTaxonomy();
}
