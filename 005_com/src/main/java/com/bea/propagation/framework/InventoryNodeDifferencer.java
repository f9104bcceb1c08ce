package com.bea.propagation.framework;

/**
 * Provides smarter comparison of objects.
 * These methods are used by the policy logic to determine of a node has changed.  This can
 * save doing adds and deletes by performing an update.
 */
public interface InventoryNodeDifferencer {

    /**
     * Called to ask the inventory node to prepare for future calls to getXml().<br><br>
     *
     * Note that depending on your application, specific nodes might use information from this
     * final and/or target in their XML.  For example, a node might be able to decide the
     * operationType (add, update, delete) just by comparing the name or type of the final and
     * target nodes.  A node might desire to store their original nodes as attributes in the XML, such
     * as with a config file.
     *
     * Null values are always allowed, simply ignore the data for final and/or target
     * if they are not known.
     *
     * @param other A possibly null description of the final version of this obect.
     */
    public void initialize(InventoryNode other);

    /**
     * Compares two objects, generally used for comparing two server objects.
     * @param other The other object to compare to.
     * @return True if the two objects are different.
     */
    public boolean areDifferent(InventoryNode other);

    /**
     * Describes what kind of objects this difference algorithm can check.
     * @return True if the object can report how they are different, other than the value of toString().
     */
    public boolean doesSupportSemanticDifference();

    /**
     * Returns an enumeration of semantic differences.  The objects in the enumeration are
     * descriptors for the changes which each can implement toString() for a printed value.
     * @return Enumeration of descriptors (of type Object.)
     */
    public Object getSemanticDifferences(InventoryNode other);
    
    /**
     * Some tests might not care about this node being present or missing, simply that
     * if its present in both, that the nodes are the same.
     * 
     * @return True if this is important data (added or removed nodes), False if just a modified node.
     */
    public boolean isAbsenceSignificant();
    

}
