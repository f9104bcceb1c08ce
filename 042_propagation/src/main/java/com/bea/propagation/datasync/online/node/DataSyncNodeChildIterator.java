/*
 * Turns a list of repository data items into inventory child nodes lazily, one item at a time. It
 * reads ahead: hasNext builds the next node and stores it in nextItem, and next hands that node
 * out and clears the slot. Because of this, callers may mix the two calls freely without losing or
 * repeating items. Items rejected by the URI filter, or for which the tree builds no node, are
 * skipped silently. Each built child receives its data item through its context.
 */
package com.bea.propagation.datasync.online.node;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class DataSyncNodeChildIterator implements Iterator
{
    private static final Debug debug = Debug.getInstance(DataSyncNodeChildIterator.class);

    protected InventoryTree tree = null;
    protected InventoryNode ownerNode = null;
    protected String type = null;
    protected Iterator realIterator = null;
    protected String filter = null;
    /**
     * Any value other than the two filter constants turns filtering off.
     */
    protected int filterType = DataSyncNodeChildList.FILTERTYPE_ENDSWITH;
    /**
     * Read-ahead slot holding a node that has been built but not yet returned, or null.
     */
    InventoryNode nextItem = null;
    
    public DataSyncNodeChildIterator(InventoryTree tree, 
                                     InventoryNode ownerNode, 
                                     String type, 
                                     List realList)
    {
        // No filter, so every item is built.
        this(tree, ownerNode, type, realList, null,
             DataSyncNodeChildList.FILTERTYPE_ENDSWITH);
    }
    
    public DataSyncNodeChildIterator(InventoryTree tree, 
                                     InventoryNode ownerNode, 
                                     String type, 
                                     List realList,
                                     String filter,
                                     int filterType)
    {
        this.tree = tree;
        this.ownerNode = ownerNode;
        this.type = type;
        this.filter = filter;
        this.filterType = filterType;
        
        if (realList == null)
        {
        	debug.out("DataSyncNodeChildIterator using empty list for type = " + type + " filter = " + filter);
            // A null list behaves as an empty one, so hasNext is false at once.
            realIterator = (new ArrayList()).iterator();
        }
        else
        {
            realIterator = realList.iterator();
        }
    }
    
    public void remove()
    {
        // The iterator is read-only; items cannot be removed through it.
        throw new UnsupportedOperationException(); 
    }
    
    public boolean hasNext()
    {
        // Already read ahead; returning here keeps a second hasNext call from skipping an item.
        if (nextItem != null)
        {
            return true;
        }

        nextInternal();
        
        return (nextItem != null);
    }
    
	public Object next() throws NoSuchElementException
    {
		Object retObj = null;
		
        if (nextItem != null)
		{
            retObj = nextItem;
            nextItem = null;
		}
        else
        {
            // next was called without a prior hasNext, so the next node is built here.
            nextInternal();
            retObj = nextItem;
            nextItem = null;
        }
        
        if (retObj == null)
        {
            // Reached when the underlying list is exhausted, including after hasNext has already
            // returned false.
            throw new NoSuchElementException();
        }
        return retObj;
	}
    
    protected void nextInternal()
    {
        nextItem = null;
        
        // Loops past items whose node is null and stops at the first built node or at the end of
        // the list.
        while (nextItem == null)
        {
            // Do we have another item to get?
            if (realIterator.hasNext())
            {
                // The cast assumes the list holds only DataItem objects.
                DataItem item = (DataItem)realIterator.next();
                String itemUri = item.getUri();
                
                // Build the child item node.
                nextItem = buildItem(item, itemUri);
            }
            else
            {
                break;
            }
        }
    }
    
    protected InventoryNode buildItem(DataItem item, String itemUri)
    {
        InventoryNode node = null;
        boolean doBuild = true;
        
        // STARTSWITH example: filter a/camp1 accepts a/camp1/s.xml. ENDSWITH example: filter .sel
        // rejects a/x.xml.
        if (filter != null)
        {
            if (filterType == DataSyncNodeChildList.FILTERTYPE_ENDSWITH)
            {
                if (!itemUri.endsWith(filter))
                {
                    doBuild = false;
                }
            }
            else if (filterType == DataSyncNodeChildList.FILTERTYPE_STARTSWITH)
            {
                if (!itemUri.startsWith(filter))
                {
                    doBuild = false;
                }
            }
        }
        
        if (doBuild)
        {
            InventoryTaxonomy childTaxonomy = 
                new InventoryTaxonomy(ownerNode.getIdentity().getTaxonomy(), itemUri);
            InventoryNodeContext childContext = 
                new InventoryNodeContext(ownerNode.getInventoryContext(), childTaxonomy);
            // DataSyncInstanceNode reads this key to get its XML and its name.
            childContext.putPrivate("dataItem", item);
            
            debug.out("DataSyncNodeChildIterator building item = " + itemUri);
            // May return null, in which case nextInternal moves on to the next item.
            node = tree.buildNode(ownerNode, type, itemUri, childContext);
        }
        else
        {
            debug.out("DataSyncNodeChildIterator not building item = " + itemUri + " with filter = " + filter);
        }
        
        return node;
    }
}
