package com.bea.propagation.netuix.online.updater.entitlement;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * An <CODE>InventoryNodeUpdater</CODE> extension used to update global
 * Entitlement nodes.
 * 
 * @see InventoryNodeUpdater
 * @see InventoryNode
 * @see InventoryTree
 */
public class GlobalEntitlementNodeUpdater extends BaseNodeUpdater    
{
    /**
     * Every debug.out call is guarded by debug.ON, so the message strings are only built when
     * debugging is on.
     */
    static protected Debug debug = 
    Debug.getInstance(GlobalEntitlementNodeUpdater.class);
    
    /**
     * Used to reference the tree with which this updater is associated.
     */
    protected InventoryTree thisTree = null;
    
    /**
     * Constructs an instance of the class.
     * 
     * @param thisNode Node for which to find a updater extension.
     */
    public GlobalEntitlementNodeUpdater(InventoryNode thisNode) {
        super(thisNode);
    }
    
    /**
     * The tree is only stored. No method here reads it.
     */
    public GlobalEntitlementNodeUpdater(InventoryNode thisNode, 
                                        InventoryTree tree) {
        super(thisNode);
        this.thisTree = tree;
    }
    
    /**
     * Sets the security policy described by the node's XML.
     * The node must already exist.
     * 
     * @param updatedNode New node replacing one which exists already.
     * @return Node which has replaced the old node.
     * @throws InventoryOperationException Unable to replace node.
     */
    public InventoryNode updateNode(InventoryNode updatedNode)
        throws InventoryOperationException
    {
        // This is the XML for this node
        String xml = updatedNode.getDescriber().getXml(true).toString();

        // This logging should only be invoked if the necessary debug
        // switches are on.
        if (debug.ON) debug.out("xml for update:\n" +xml);
        try {
                // Unlike EntitlementNodeUpdater, there is no resource ID rewrite here. The policy
                // is set with the resource ID from the XML.
                if ( xml != null )
                {
                    SecurityPolicyItem spi =
                        SecurityPolicyHelper.getSecurityPolicyItem(xml);               
                    if (debug.ON) {
                        debug.out("updating:", 
                                  SecurityPolicyHelper.printSecurityPolicy(spi));
                    }
                
                    SecurityPolicyManager.setSecurityPolicy(spi);
                }
        } catch (Exception e) {
            // Any failure, including parsing the XML, is logged and swallowed. No
            // InventoryOperationException reaches the caller.
            InventoryLogger.error("policyUpdateFailed", 
                                  "netuix_prop", e, new Object[0]);
        }
                    
        // Always null, even when the policy was set.
        return null;
    }

    /**
     * Instances cannot be deleted.
     *
     * @return false.
     */
    public boolean allowsDeletes() { return false; }
    
    /**
     * Overrides inherited access for addition of a child node. These
     * nodes are leaf nodes so the default is to do nothing.
     * 
     * @param newChild InventoryNode representing the new node.
     * @return Node which has been added.
     * @throws InventoryOperationException Unable to add child node.
     */
    public InventoryNode addChild(InventoryNode newChild)
        throws InventoryOperationException
    { 
        // Leaf node: nothing is created and null is returned.
        return null; 
    }

    /**
     * Overrides inherited access for deletion of a child node. Deletes
     * all children of the given node.
     * 
     * @param oldChild Inventory node representing the node to be deleted.
     * @throws InventoryOperationException Unable to delete a child node.
     */
    public void deleteChild(InventoryNode oldChild) 
        throws InventoryOperationException
    {
    	// Only the children are removed. oldChild and its policy are left in place.
    	InventoryNodeUpdater nu = oldChild.getUpdater();
    	nu.deleteAllChildren();	
    }
}
