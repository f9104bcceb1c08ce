/*
 * Turns a node-type string from the inventory into the matching node object for the
 * personalization and commerce DataSync tree. Each service type gets its own service node class,
 * built from the tree, the parent and the child context. Instance types also carry the identifier.
 * Campaign instances get CampaignInstanceNode, and every other instance type gets a
 * DataSyncInstanceNode with a file extension such as ".usr" or ".dis". setTree must be called
 * before buildNode, because every node is constructed with the stored tree reference, which is
 * null until then.
 */
package com.bea.propagation.datasync.online.tree.builder;

import com.bea.propagation.datasync.online.node.CampaignInstanceNode;
import com.bea.propagation.datasync.online.node.CampaignServiceNode;
import com.bea.propagation.datasync.online.node.CatalogServiceNode;
import com.bea.propagation.datasync.online.node.ContentSelectorServiceNode;
import com.bea.propagation.datasync.online.node.DataSyncInstanceNode;
import com.bea.propagation.datasync.online.node.DiscountServiceNode;
import com.bea.propagation.datasync.online.node.EventServiceNode;
import com.bea.propagation.datasync.online.node.PersonalizationServiceNode;
import com.bea.propagation.datasync.online.node.PlaceholderServiceNode;
import com.bea.propagation.datasync.online.node.RequestPropertyServiceNode;
import com.bea.propagation.datasync.online.node.RulesEngineServiceNode;
import com.bea.propagation.datasync.online.node.SessionPropertyServiceNode;
import com.bea.propagation.datasync.online.node.UserProfileServiceNode;
import com.bea.propagation.datasync.online.node.UserSegmentServiceNode;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.InventoryTreeBuilder;

/**
 * Each call creates a new node; the builder keeps no record of the nodes it has built.
 */
public class P13nPropagationTreeBuilder implements InventoryTreeBuilder {

	/**
	 * Handed to every node this builder creates; stays null until setTree runs, so nodes built
	 * before then receive null.
	 */
	protected InventoryTree tree = null;

    public P13nPropagationTreeBuilder() {}
    
    public void setTree(InventoryTree theTree) {
        tree = theTree;
    }

    /**
     * Convenience overload that forwards to the five-argument version with a null locator, which
     * that version does not read.
     */
    public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext) {
    	return buildNode(parent, type, identifier, childContext, null);
    }

    /**
     * Matching is an exact, case-sensitive string comparison on type, so a null type throws
     * NullPointerException. Parent and childContext are passed through unchanged, and identifier
     * is used only by instance types.
     */
    public InventoryNode buildNode(InventoryNode parent, String type, String identifier, InventoryNodeContext childContext, InventoryLocator locator) {
    	InventoryNode node = null;
        // Types come in service/instance pairs. Service nodes are built without the identifier.
        // Instance nodes receive type and identifier, and a DataSyncInstanceNode also gets the
        // extension for its kind of item; for example P13N_USERSEGMENT_INSTANCE_NODE gets ".seg"
        // and COM_CATALOG_INSTANCE_NODE gets ".clg".
        if (type.equals("P13N_SERVICE_NODE"))
            node = new PersonalizationServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_CAMPAIGN_SERVICE_NODE"))
            node = new CampaignServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_CAMPAIGN_INSTANCE_NODE"))
            node = new CampaignInstanceNode(tree, parent, type, identifier, childContext);
        else if (type.equals("P13N_USERPROFILE_SERVICE_NODE"))
 			node = new UserProfileServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_USERPROFILE_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, 
                     ".usr", childContext);
        else if (type.equals("P13N_REQUESTPROPERTYSET_SERVICE_NODE"))
 			node = new RequestPropertyServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_REQUESTPROPERTYSET_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, 
                     ".req", childContext);
        else if (type.equals("P13N_SESSIONPROPERTYSET_SERVICE_NODE"))
 			node = new SessionPropertyServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_SESSIONPROPERTYSET_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, 
                     ".ses", childContext);
        else if (type.equals("P13N_USERSEGMENT_SERVICE_NODE"))
 			node = new UserSegmentServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_USERSEGMENT_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, 
                     ".seg", childContext);
        else if (type.equals("P13N_EVENT_SERVICE_NODE"))
 			node = new EventServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_EVENT_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, ".evt", childContext);
        else if (type.equals("P13N_ADPLACEHOLDER_SERVICE_NODE"))
 			node = new PlaceholderServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_ADPLACEHOLDER_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, ".pla", childContext);
        else if (type.equals("P13N_CONTENTSELECTOR_SERVICE_NODE"))
 			node = new ContentSelectorServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_CONTENTSELECTOR_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, ".sel", childContext);
        else if (type.equals("P13N_RULESENGINE_SERVICE_NODE"))
 			node = new RulesEngineServiceNode(tree, parent, childContext);
        else if (type.equals("P13N_RULESENGINE_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, ".rls", childContext);
        else if (type.equals("COM_CATALOG_SERVICE_NODE"))
 			node = new CatalogServiceNode(tree, parent, childContext);
        else if (type.equals("COM_CATALOG_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, ".clg", childContext);
        else if (type.equals("COM_DISCOUNT_SERVICE_NODE"))
 			node = new DiscountServiceNode(tree, parent, childContext);
        else if (type.equals("COM_DISCOUNT_INSTANCE_NODE"))
 			node = new DataSyncInstanceNode(tree, parent, type, identifier, ".dis", childContext);
        // Still null when no branch matched, so callers must handle unknown types themselves.
        return node;
    }

}
