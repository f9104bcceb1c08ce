/*
 * Defines the campaign service node, which groups campaign instance nodes built from the
 * repository items stored under the campaign schema URI. Its name is the display name of its type.
 * Its description wraps the children's output in an element named after that name.
 */
package com.bea.propagation.datasync.online.node;

import com.bea.propagation.datasync.online.hierarchy.DataSyncNodeHierarchy;
import com.bea.propagation.datasync.online.updater.DataSyncStructureUpdater;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.describer.StructureNodeDescriber;
import com.bea.propagation.framework.identity.NamedNodeIdentity;
import com.bea.propagation.framework.node.BaseNode;

public class CampaignServiceNode extends BaseNode
{
	
	public final static String NODE_TYPE =  "P13N_CAMPAIGN_SERVICE_NODE";
	public final static String uri = "http://www.bea.com/servers/campaign/xsd/campaign/1.1.1";
    /**
     * A null filter turns URI filtering off, so the ENDSWITH mode passed below has no effect and
     * every queried item becomes a child.
     */
    public final static String uriFilter =  null;
	
	public CampaignServiceNode(InventoryTree tree, 
	                           InventoryNode parent, 
	                           InventoryNodeContext context)
	{
		super(tree, parent, NODE_TYPE, context);
		String identifier = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
		// Identity is named from the type, so the tree needs no identifier when building this
		// node.
		nodeIdentity = new NamedNodeIdentity( parent, identifier, NODE_TYPE);
		String childType = "P13N_CAMPAIGN_INSTANCE_NODE";
        nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, childType, uri, uriFilter, DataSyncNodeChildList.FILTERTYPE_ENDSWITH);
		// Opening and closing tags around the children's output; a display name N gives <N> and
		// </N>, each followed by a newline.
		nodeDescriber = new StructureNodeDescriber(this, "<" + identifier + ">\n", "</" + identifier + ">\n");
        // The updater gets the same URI that the hierarchy queries.
        nodeUpdater = new DataSyncStructureUpdater(tree, this, uri);
	}
}
