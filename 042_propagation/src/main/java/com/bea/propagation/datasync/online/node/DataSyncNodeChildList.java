/*
 * Caches the data items the master repository returns for one schema URI and hands them out as
 * inventory child nodes. A query runs when discoverChildren forces one, or when iterator finds no
 * cached list. Each iterator then builds nodes from the cached items, applying the URI filter. A
 * failed persistence query leaves the cache empty, so the next iterator call tries the query
 * again.
 */
package com.bea.propagation.datasync.online.node;

import com.bea.p13n.management.data.repository.DataItemQuery;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.MessageFactory;
import com.bea.p13n.management.data.repository.PersistenceException;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryTree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSyncNodeChildList
{
    private static final Debug debug = Debug.getInstance(DataSyncNodeChildList.class);

    /**
     * Filter modes: FILTERTYPE_ENDSWITH matches the URI suffix and FILTERTYPE_STARTSWITH matches
     * the prefix.
     */
    public final static int FILTERTYPE_ENDSWITH = 0;
    public final static int FILTERTYPE_STARTSWITH = 1;
    
    protected InventoryTree tree = null;
    protected InventoryNode ownerNode = null;
    protected String type = null;
    protected String uri = null;
    protected String filter = null;
    protected int filterType = FILTERTYPE_ENDSWITH;
    /**
     * Null until a query succeeds, and null again after a persistence failure.
     */
    protected List dataItemList = null;
    
    public DataSyncNodeChildList(InventoryTree tree, 
                                 InventoryNode ownerNode, 
                                 String type, 
                                 String uri, 
                                 String uriFilter,
                                 int filterType)
    {
        this.tree = tree;
        this.ownerNode = ownerNode;
        this.type = type;
        this.uri = uri;
        this.filter = uriFilter;
        this.filterType = filterType;
    }
    
    public int getChildCount()
    {
        // Reflects the last successful query with no filter applied; 0 before any query.
        int count = 0;

        if (dataItemList != null)
        {
            count = dataItemList.size();
        }
        return (count);
    }
    
    public List getList()
    {
        // Returns a new list of newly built nodes on each call; nodes are not cached.
        List nodeList = new ArrayList();
        
        Iterator iter = iterator();
        while (iter.hasNext())
        {
            nodeList.add(iter.next());
        }
        
        return nodeList;
    }
    
    public Iterator iterator()
    {
        // Queries lazily. If the query fails, the iterator gets a null list and yields nothing.
        if (dataItemList == null)
        {
            queryDataSync();
        }
        return new DataSyncNodeChildIterator(tree, ownerNode, type, 
                                             dataItemList, filter, filterType);
    }
    
    public void discoverChildren(boolean forceRefresh)
    {
        // Without forceRefresh, a cached list is reused.
        if (dataItemList == null || forceRefresh)
        {
            queryDataSync();
        }
    }
    
    public void queryDataSync()
    {
        List items = null;
        
        try
        {
            MasterDataRepository mdr =
                DataRepositoryFactory.getMasterDataRepository();
            PersistenceManager pm = mdr.getPersistenceManager();
            
            // Selects repository items by schema URI.
            DataItemQuery query = MessageFactory.createDataItemQuery(null, uri, true);
            
            dataItemList = pm.query(mdr, query).getDataItems();
            
           debug.out("DataSyncNodeChildList query for " + uri + " returned list size = " + dataItemList.size());
        }
        catch (PersistenceException pe)
        {
            debug.out("DataSyncNodeChildList EXCEPTION query for " + uri + " exception = " + pe.getMessage());
            pe.printStackTrace();
            // Clearing the cache lets a later iterator call retry the query.
            dataItemList = null;
        }
        catch(IllegalStateException ise)
        {
           // On this failure the previous cache, if any, is kept.
           ise.printStackTrace();
        }
    }
}
