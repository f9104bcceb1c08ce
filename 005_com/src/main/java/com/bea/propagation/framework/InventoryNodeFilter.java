package com.bea.propagation.framework;

/**
 * The framework used these methods to restrict the scope of testing.  There are always a number of objects in each inventory
 * that will be ignored because they are either known to be the same or they know they are not of interest.
 * A sensible use of an implementation would be to have a simple and fast filter applied to the 
 * initial part of the tree to quickly filter out sets of nodes not of interest and only traverse 
 * into the depths of the parts of the tree that has valid nodes.
 *
 */
public interface InventoryNodeFilter {

    /**
     * Decides on a concrete node.
     */
    public boolean acceptNode(InventoryNode node);
    
    /**
     * Decides by taxonomy alone, so a filter can reject a part of the tree by location without a
     * node instance.
     */
    public boolean acceptNode(InventoryTaxonomy taxonomy);
    
    /**
     * Provides a short description of the rule for filtering nodes.
     * @return A one line string describing the rule.
     */
    public String getRuleDescription();
}
