/*
 * Applies propagation changes to a portlet definition node by handing the work to helpers.
 * updateNode sends the two WSRP proxy definition types to the WSRP helper and every other type to
 * the portlet helper. addChild handles only localization children, and deleteChild does nothing
 * beyond its null assertion.
 */
package com.bea.propagation.netuix.online.updater;

import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryOperationIssues;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.tool.resolver.ResolverElections;
import com.bea.propagation.netuix.online.node.PortalBaseNode;
import com.bea.propagation.netuix.online.util.PortalLocaleHelper;
import com.bea.propagation.netuix.online.util.PortalPortletHelper;
import com.bea.propagation.netuix.online.util.PortalWSRPHelper;

public class PortalPortletDefnNodeUpdater extends PortalBaseNodeUpdater {
    protected static Debug debug = Debug.getInstance(PortalPortletDefnNodeUpdater.class);
    
    public PortalPortletDefnNodeUpdater( PortalBaseNode thisNode, 
                                         InventoryTree tree,
                                         InventoryNode parent) {
        super( thisNode, tree, parent);
    }
    
    public InventoryOperationIssues canUpdateNode(InventoryNode updatedNode,
												  ResolverElections items,
												  int pass) {
		return super.canUpdateNode(updatedNode, items, pass);
	}
	
	/**
	 * Only the updated node's type picks the helper, and both helpers receive this node and the
	 * updated node.
	 */
	public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
        String type = updatedNode.getIdentity().getNodeType();
        // The literals are compared against type, so a null node type falls through to the plain
        // portlet helper instead of throwing here.
        if( "PF_WSRP_PORTLET_DB_DEFN_NODE".equals( type  ) || 
            "PF_WSRP_PORTLET_FILE_DEFN_NODE".equals( type ) ) {
                PortalWSRPHelper.updateProxyPortletDefinition( thisNode, updatedNode );
            } else {
                PortalPortletHelper.updatePortletDefinition( thisNode, updatedNode );
            }
		// Null is returned after either helper call, so callers get no updated node from this
		// method.
		return null;
	}
	
	public InventoryOperationIssues canAddChild(InventoryNode newChild,
												ResolverElections items,
												int pass) {
		return super.canAddChild(newChild, items, pass);
	}

	public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
		assert newChild != null : "Null child";
		if (debug.ON)
			debug.out("Node name: " + newChild.getIdentity().getName() + "(type: " + newChild.getIdentity().getNodeType() + ")");
		// Only localization children are applied. Every other child type is ignored without
		// logging, and null is returned.
		if (newChild.getIdentity().getNodeType().equals("PF_LOC_NODE")) {
			PortalLocaleHelper.updateLocalizations( thisNode, newChild);
		}
		
		return null;
	}
	
	
	
	
	public InventoryOperationIssues canDeleteChild(InventoryNode oldChild,
												   ResolverElections items,
												   int pass) {
		return super.canDeleteChild(oldChild, items, pass);
	}

	// deleting a child needs no work for a portlet definition
	public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
		assert oldChild != null : "Null child";
	}
}
