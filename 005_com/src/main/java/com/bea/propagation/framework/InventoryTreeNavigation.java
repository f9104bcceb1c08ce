package com.bea.propagation.framework;

/**
 * The InventoryTreeNavigation is common basic tree navigation for
 * inventory trees, including finding a node in the tree.
 *
 */
public interface InventoryTreeNavigation {

    /**
     * Gets the backing tree.  If this refers to an InventoryTree then this is simply a 
     * self-reference.
     * 
     * @return InventoryTree 
     */
    InventoryTree getBackingTree();

    /***********************************************************************************************
     *
     * Accesses the root node of the Inventory Tree.
     *
     * @return InventoryNode  The root node of the tree.
     *
     ***********************************************************************************************/
    InventoryNode getRootNode();

    /**
     * Determines whether a node with the given taxonomy exists in this tree.
     *
     * @param nodeTaxonomy Taxonomy of the node used to search for it.
     * @return boolean  true if the node exists.
     */
    boolean doesExist(InventoryTaxonomy nodeTaxonomy);

    /**
     * Find a node in this tree.
     *
     * @param nodeTaxonomy Taxonomy of the node used to search for it.
     * @return InventoryNode  Node found, null if not found.
     */
    InventoryNode find(InventoryTaxonomy nodeTaxonomy);

    /**
     * Find a node in this tree.
     *
     * @param nodeTaxonomy Taxonomy of the node used to search for it.
     * @param parentNode Parent node from where to start the search, if null
     *          then the search is from the root.
     * @return InventoryNode  The first node found, null if not found.
     */
    InventoryNode find(InventoryTaxonomy nodeTaxonomy, InventoryNode parentNode);

}
