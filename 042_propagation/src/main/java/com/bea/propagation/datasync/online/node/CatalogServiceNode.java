/*
 * Defines the catalog service node, which groups catalog instance nodes built from repository
 * items stored under the property-set schema URI. Only items whose URI ends in .clg become
 * children, so other items under that URI are skipped. Its name is its type's display name, and
 * its description wraps the children's output in an element of that name.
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

public class CatalogServiceNode extends BaseNode
{
	
	public final static String NODE_TYPE =  "COM_CATALOG_SERVICE_NODE";
	public final static String uri = "http://www.bea.com/servers/p13n/xsd/property-set/1.0.1";
	/**
	 * Suffix test, for example a/b/shoes.clg passes and a/b/shoes.xml is skipped.
	 */
	public final static String uriFilter = ".clg";
	
	public CatalogServiceNode(InventoryTree tree, 
	                          InventoryNode parent, 
	                          InventoryNodeContext context)
	{
		super(tree, parent, NODE_TYPE, context);
		String identifier = InventoryNodeTypeHelper.getNameForType(NODE_TYPE);
		nodeIdentity = new NamedNodeIdentity( parent, identifier, NODE_TYPE);
		String childType = "COM_CATALOG_INSTANCE_NODE";
        nodeHierarchy = new DataSyncNodeHierarchy(tree, parent, this, childType, uri, uriFilter, DataSyncNodeChildList.FILTERTYPE_ENDSWITH);
		// Opening and closing tags around the children's output; a display name N gives <N> and
		// </N>.
		nodeDescriber = new StructureNodeDescriber(this, "<" + identifier + ">\n", "</" + identifier + ">\n");
        // The updater works on the same URI that the hierarchy queries.
        nodeUpdater = new DataSyncStructureUpdater(tree, this, uri);
	}
}
