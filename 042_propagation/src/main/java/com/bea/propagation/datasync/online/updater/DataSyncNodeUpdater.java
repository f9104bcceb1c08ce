/*
 * Keeps one DataSync data item in step with an edited inventory instance node, and refreshes
 * DataSync once after a resolver pass. updateNode reads the updated node's XML, stores it in the
 * data item held by dsNode and persists that item through updateDataSync. treeProcessStarted and
 * treeProcessCompleted share the static importInProgress flag across every instance of this class.
 * A start event on any instance therefore arms the refresh, and the first completion event
 * afterwards performs it. Adding or deleting children writes nothing.
 */
package com.bea.propagation.datasync.online.updater;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.datasync.online.node.DataSyncInstanceNode;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.TreeResolverEvent;
import com.bea.propagation.framework.tool.resolver.TreeResolverListener;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

public class DataSyncNodeUpdater extends BaseNodeUpdater implements TreeResolverListener
{
    private static final Debug debug = Debug.getInstance(DataSyncNodeUpdater.class);

    protected InventoryTree tree = null;
    /**
     * Bound node whose DataItem is overwritten on each update; subclasses read it directly.
     */
    protected DataSyncInstanceNode dsNode = null;

    //set to true when the Resolver starts processing a tree
    //reset to false when the processing completes and DataSync is refreshed
    private static boolean importInProgress = false;

    public DataSyncNodeUpdater(InventoryTree tree, DataSyncInstanceNode dsNode)
    {
        super(dsNode);
        this.tree = tree;
        this.dsNode = dsNode;
    }

    /**
     * The XML comes from updatedNode but is written into dsNode's item, and the bound node is
     * returned whatever was passed in.
     */
    public InventoryNode updateNode(InventoryNode updatedNode)
        throws InventoryOperationException
    {
    	String newXml = updatedNode.getDescriber().getXml(true).toString();
    	DataItem dataItem = dsNode.getDataItem();
    	debug.out("DataSyncNodeUpdater.setXml:  new xml is as follows:\n" + newXml);
    	dataItem.setData(newXml);
    	updateDataSync(dataItem);

        dsNode.getIdentity();

        return thisNode;
    }

    /**
     * No repository item is created, and null is returned instead of a node.
     */
    public InventoryNode addChild(InventoryNode newChild)
        throws InventoryOperationException
    {
        return null;
    }

    public void deleteChild(InventoryNode oldChild)
        throws InventoryOperationException
    {
    }

    /**
     * Failures are printed and rethrown unchecked, so callers learn that the write did not happen.
     */
    protected void updateDataSync(DataItem dataItem)
    {
        try
        {
            MasterDataRepository mdr = DataRepositoryFactory.getMasterDataRepository();
            PersistenceManager pm = mdr.getPersistenceManager();
            pm.updateDataItem(mdr, dataItem);
        }
        catch (Exception exce)
        {
            exce.printStackTrace();
            throw new RuntimeException(exce);
        }
    }

    public void treeProcessStarted(TreeResolverEvent event) 
    {
        // importInProgress is static, so setting it through this arms the refresh for every
        // DataSyncNodeUpdater, not just this one.
        this.importInProgress = true;
    }

    public void treeProcessCompleted(TreeResolverEvent event) 
    {
        if (this.importInProgress)
        {
            // Cleared before the refresh, so a failed refresh is not retried by a later completion
            // event unless another start event arrives first.
            this.importInProgress = false;
            
            InventoryLogger.info("refreshDataSync", InventoryLogger.BUNDLE_NAME);
            InventoryLogger.debug("DataSyncStructureUpdater: refreshing Data Sync," +
                " triggered by visit to node: " + thisNode.getIdentity().getTaxonomy());

            try
            {
                AdminPersistenceHelper dsHelper = 
                    AdminPersistenceHelper.getInstance(null);
                dsHelper.refreshAndNotify();
            }
            catch (Exception exc)
            {
                // A failed refresh is only logged as a warning, unlike write failures in
                // updateDataSync, which propagate.
                InventoryLogger.warning("redeployForDataSync", 
                    InventoryLogger.BUNDLE_NAME, exc);
            }
        }
    }


}
