/*
 * Exposes the children of a data sync node as inventory nodes built from repository items. A
 * DataSyncNodeChildList holds the query settings and the cached items, and this hierarchy forwards
 * counts, listings and refreshes to it. Building the hierarchy runs the repository query at once.
 * Children cannot be added or removed by hand.
 */
package com.bea.propagation.datasync.online.hierarchy;

import com.bea.p13n.pagination.PagedResult;
import com.bea.propagation.datasync.online.node.DataSyncNodeChildList;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.BaseNodeHierarchy;
import com.bea.propagation.framework.node.InventoryNodePagedResults;

public class DataSyncNodeHierarchy extends BaseNodeHierarchy
{
    protected DataSyncNodeChildList nodeChildren = null;
    
    public DataSyncNodeHierarchy(InventoryTree tree, 
                                 InventoryNode parent, 
                                 InventoryNode thisNode,
                                 String type, 
                                 String uri,
                                 String uriFilter,
                                 int filterType)
    {
        super(parent, thisNode);
        nodeChildren = 
            new DataSyncNodeChildList(tree, thisNode, type, uri, uriFilter, filterType); 
        // Forces a query now, so the item cache is filled before the first count or listing.
        discoverChildren();
    }
    
    /*
     *  Gets the number of child data items.
     */
    public int getChildCount()
    {
        // Size of the cached query result, taken before the URI filter is applied; 0 if the last
        // query failed.
        return (nodeChildren.getChildCount());
    }
    
    /*
     *  Gets the list of child nodes.
     */
    public PagedResult<InventoryNode> getChildrenNodes()
    {
        // Each call builds fresh nodes for the items that pass the filter. The raw cast adapts the
        // paged results to the generic return type.
        return (PagedResult) new InventoryNodePagedResults(nodeChildren.getList());  
    }
    
    /*
     *  Adds/removes a child from the list of children nodes.
     */
    public void addChild(InventoryNode newChild) 
    {
        // do nothing
    }
    
    /**
     * Children come only from the repository query, so manual edits are ignored.
     */
    public void deleteChild(InventoryNode oldChild) 
    {
        // do nothing
    }
    
    public void refresh()
    {
        // Always re-queries and replaces the cached items, even when a list is already held.
        nodeChildren.discoverChildren(true);
     }
    
    protected void discoverChildren()
    {
        nodeChildren.discoverChildren(true);
    }
}
