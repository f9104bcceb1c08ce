/*
 * Defines the content selector service node, which groups content selector instance nodes built
 * from repository items stored under the rules schema URI. Only items whose URI ends in .sel
 * become children, so other items under that URI are skipped. Its name is its type's display name,
 * and its description wraps the children's output in an element of that name.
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

public class ContentSelectorServiceNode extends BaseNode
{
	
	public final static String NODE_TYPE =  "P13N_CONTENTSELECTOR_SERVICE_NODE";
	public final static String uri = "http://www.bea.com/servers/p13n/xsd/rules/core/2.1.1";
	/**
	 * Suffix test, for example x/home.sel passes and x/home.rls is skipped.
	 */
	public final static String uriFilter = ".sel";
	
	public ContentSelectorServiceNode(InventoryTree tree, 
	                                  InventoryNode parent, 
	                                  InventoryNodeContext context)
	{
		super(tree, parent, NODE_TYPE, context);
		String identifier = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
		nodeIdentity = new NamedNodeIdentity( parent, identifier, NODE_TYPE);
		String childType = "P13N_CONTENTSELECTOR_INSTANCE_NODE";
        nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, childType, uri, uriFilter, DataSyncNodeChildList.FILTERTYPE_ENDSWITH);
		// Opening and closing tags around the children's output; a display name N gives <N> and
		// </N>.
		nodeDescriber = new StructureNodeDescriber(this, "<" + identifier + ">\n", "</" + identifier + ">\n");
        // The updater works on the same URI that the hierarchy queries.
        nodeUpdater = new DataSyncStructureUpdater(tree, this, uri);
	}
}
