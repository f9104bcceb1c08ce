/*
 * Creates and removes DataSync repository items for the children of a container node in the
 * inventory tree. addChild and deleteChild both build an item URI from the child's taxonomy,
 * joined with "/", plus the file extension of its type. They rewrite it through
 * fixupDumbDataSyncUris into the repository's folder layout and tag the item with the schema URI
 * given at construction. deleteChild first has the child's own updater delete that child's
 * children, so removal works bottom-up. After a resolver pass, the tree-process listener methods
 * refresh DataSync once, using this class's own static flag, which is separate from the one in
 * DataSyncNodeUpdater.
 */
package com.bea.propagation.datasync.online.updater;

import com.bea.p13n.management.data.repository.DataItem;
import com.bea.p13n.management.data.repository.DataRepositoryFactory;
import com.bea.p13n.management.data.repository.MasterDataRepository;
import com.bea.p13n.management.data.repository.PersistenceManager;
import com.bea.p13n.management.data.repository.internal.AdminPersistenceHelper;
import com.bea.p13n.management.data.repository.internal.DataItemImpl;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.datasync.online.util.DataSyncNodeUtils;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeIdentity;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTaxonomy;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.tool.resolver.TreeResolverEvent;
import com.bea.propagation.framework.tool.resolver.TreeResolverListener;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * The DataSyncStructureUpdater adds and removes the DataSync items of child nodes.
 */

public class DataSyncStructureUpdater extends BaseNodeUpdater implements TreeResolverListener
{

    private static final Debug debug = Debug.getInstance(DataSyncStructureUpdater.class);

    private InventoryTree tree = null;
	/**
	 * Schema URI set on every item this updater creates or removes.
	 */
	private String uri = null;

    //set to true when the Resolver starts processing a tree
    //reset to false when the processing completes and DataSync is refreshed
    private static boolean importInProgress = false;       

    public DataSyncStructureUpdater(InventoryTree tree, InventoryNode node, String uri)
    {
        super(node);
        this.tree = tree;
        this.uri = uri;
    }

    /**
     * Changes to the container node itself write nothing; the bound node is returned as is.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
    {
        return thisNode;
    }

    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException
    {
    	// A null child is ignored without touching the repository.
    	if(newChild == null)
    		return null;

    	InventoryNodeDescriber describer = newChild.getDescriber();
    	String xml = describer.getXml(true).toString();

        InventoryNodeIdentity identity = newChild.getIdentity();
        InventoryTaxonomy taxonomy = identity.getTaxonomy();
    	String type = identity.getNodeType();

        // Built as taxonomy path, a dot, then the type's extension. This raw path still follows
        // the tree's layout, so the fixup below maps it onto repository folders.
        String itemUri = taxonomy.toString("/") + "." + InventoryNodeTypeHelper.getFileExtensionForType(type);
        itemUri = fixupDumbDataSyncUris(itemUri);

        // Only the created item's content goes through this annotation, keyed by type and node
        // name; deleteChild skips it.
        xml = DataSyncNodeUtils.annotateSpecialDataSyncItems(type, identity.getName(), xml);

        debug.out("DataSyncStructureUpdater.addChild  itemUri = " + itemUri);

 		DataItemImpl dataItem = new DataItemImpl(itemUri, xml);
        dataItem.setSchemaUri(this.uri);
		addToDataSync(dataItem);

    	// Returns null rather than the added node, even on success; a failed create has already
    	// thrown.
    	return null;
    }

    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
    {
    	if(oldChild == null)
    		return;

    	InventoryNodeUpdater updater = oldChild.getUpdater();
    	// Runs before this child's own item is removed, so its descendants are handled first
    	// through each child's updater.
    	updater.deleteAllChildren();

    	InventoryNodeDescriber describer = oldChild.getDescriber();
    	// The item is rebuilt with the current XML because DataItemImpl takes content as well as a
    	// URI, even for removal.
    	String xml = describer.getXml(true).toString();

        InventoryNodeIdentity identity = oldChild.getIdentity();
        InventoryTaxonomy taxonomy = identity.getTaxonomy();
    	String type = identity.getNodeType();

        String itemUri = taxonomy.toString("/") + "." + InventoryNodeTypeHelper.getFileExtensionForType(type);
        itemUri = fixupDumbDataSyncUris(itemUri);

        debug.out("DataSyncStructureUpdater.deleteChild  itemUri = " + itemUri);

 		DataItemImpl dataItem = new DataItemImpl(itemUri, xml);
        dataItem.setSchemaUri(this.uri);
		removeFromDataSync(dataItem);
    }

    /**
     * updateDataSync prints and swallows any exception. addToDataSync and removeFromDataSync
     * print it and rethrow it unchecked, so addChild and deleteChild fail when the write fails.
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
        }
    }

    protected void addToDataSync(DataItem dataItem)
    {
        try
        {
            MasterDataRepository mdr = DataRepositoryFactory.getMasterDataRepository();
            PersistenceManager pm = mdr.getPersistenceManager();
            pm.createDataItem(mdr,dataItem);
        }
        catch (Exception exce)
        {
            exce.printStackTrace();
            throw new RuntimeException(exce);
        }
    }

    protected void removeFromDataSync(DataItem dataItem)
    {
        try
        {
            MasterDataRepository mdr = DataRepositoryFactory.getMasterDataRepository();
            PersistenceManager pm = mdr.getPersistenceManager();
            pm.removeDataItem(mdr,dataItem);
        }
        catch (Exception exce)
        {
            exce.printStackTrace();
            throw new RuntimeException(exce);
        }
    }

    /**
     * Rewrites a tree-derived URI into repository layout. The 34-character
     * "Application/PersonalizationService" prefix is stripped, keeping the leading slash; then
     * only the first matching rule applies, and extension rules are checked before prefix rules.
     * For example "Application/PersonalizationService/EventService/Login.evt" becomes
     * "/EventService/Login.evt", and replacing the 13-character "/EventService" gives
     * "/events/Login.evt". URIs that match no rule are returned unchanged apart from the
     * stripping.
     */
    protected String fixupDumbDataSyncUris(String itemUri)
    {
        String originalUri = itemUri;
        
        if(itemUri.startsWith("Application/PersonalizationService")) {
           itemUri = itemUri.substring(34);
        }

        // Segments, discounts and content selectors go into one fixed folder and keep only the
        // last path segment. So "/X/A/Gold.seg" becomes
        // "/segments/GlobalClassifications/Gold.seg", and same-named items from different folders
        // map to one URI.
        if (itemUri.endsWith(".seg")) {
            int splice = itemUri.lastIndexOf("/");
            itemUri = "/segments/GlobalClassifications/" + itemUri.substring(splice + 1);
        }
        else if (itemUri.endsWith(".dis")) {
            int splice = itemUri.lastIndexOf("/");
            itemUri = "/discounts/DefaultDiscountSet/" + itemUri.substring(splice + 1);
        }
        else if (itemUri.endsWith(".sel")) {
            int splice = itemUri.lastIndexOf("/");
            itemUri = "/contentselectors/GlobalContentSelectors/" + itemUri.substring(splice + 1);
        }
        else if (itemUri.startsWith("/EventService")) {
            itemUri = "/events" + itemUri.substring(13);
        }
        else if (itemUri.startsWith("/CampaignService")) {
            itemUri = "/campaigns" + itemUri.substring(16);
        }
        else if (itemUri.startsWith("/SessionPropertySets")) {
            itemUri = "/session" + itemUri.substring(20);
        }
        else if (itemUri.startsWith("/UserProfiles")) {
            itemUri = "/userprofiles" + itemUri.substring(13);
        }
        else if (itemUri.startsWith("/CatalogDefinitionService")) {
            itemUri = "/catalog" + itemUri.substring(25);
        }
        else if (itemUri.startsWith("/PlaceholderService")) {
            itemUri = "/placeholders" + itemUri.substring(19);
        }
        else if (itemUri.startsWith("/RequestPropertySets")) {
            itemUri = "/request" + itemUri.substring(20);
        }

        debug.out("DataSyncStructureUpdater.fixupDumbDataSyncUris: originalUri = " + originalUri + "  itemUri = " + itemUri);

        return itemUri;
    }

    public void treeProcessStarted(TreeResolverEvent event) 
    {
        // Static field, so this arms the refresh for every DataSyncStructureUpdater but not for
        // DataSyncNodeUpdater instances.
        this.importInProgress = true;
    }

    public void treeProcessCompleted(TreeResolverEvent event) 
    {
        if (this.importInProgress)
        {
            // Cleared first, so only the first completion after a start refreshes, and a failed
            // refresh is not retried.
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
                // Refresh failures are logged as warnings and not rethrown.
                InventoryLogger.warning("redeployForDataSync", 
                    InventoryLogger.BUNDLE_NAME, exc);
            }
        }
    }
}
