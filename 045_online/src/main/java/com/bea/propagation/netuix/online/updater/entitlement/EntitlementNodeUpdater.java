package com.bea.propagation.netuix.online.updater.entitlement;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * An <CODE>InventoryNodeUpdater</CODE> extension used to update Entitlement
 * nodes.
 * 
 * @see InventoryNodeUpdater
 * @see InventoryNode
 * @see InventoryTree
 */
public class EntitlementNodeUpdater extends BaseNodeUpdater {
    /**
     * Shared by all instances. Every debug.out call is guarded by debug.ON, so the message strings
     * are only built when debugging is on.
     */
    static protected Debug debug = Debug.getInstance(EntitlementNodeUpdater.class);

    /**
     * Used to reference the tree with which this updater is associated.
     */
    protected InventoryTree thisTree = null;

    /**
     * This is the Inventory node context with which this updater is associated
     */
    protected InventoryNodeContext thisContext = null;

    /**
     * This is the taxonomy string which is obtained from the tree node context,
     * under the key "ID_BASED_ALTERNATE_TAXONOMY"
     */
    protected String idBasedAlternateTaxonomy = null;
    
    /**
     * Constructs an instance of the class.
     * 
     * @param thisNode Node for which to find a updater extension.
     */
    public EntitlementNodeUpdater(InventoryNode thisNode) {
        // Leaves the tree, context and alternate taxonomy null, so updateNode keeps the resource
        // ID taken from the XML.
        super(thisNode);
    }
    
    public EntitlementNodeUpdater(InventoryNode thisNode, 
                                  InventoryTree tree,
                                  InventoryNodeContext context) {
        super(thisNode);
        this.thisTree = tree;
        this.thisContext = context;
        
        // The context must be non-null. An empty value is treated like a missing one, so the field
        // ends up either null or a non-empty string. A value that is not a String fails the cast
        // and the constructor throws.
        if ((thisContext
                 .getPrivate("ID_BASED_ALTERNATE_TAXONOMY") !=
                     null) &&
                    !("".equals(thisContext
                    .getPrivate("ID_BASED_ALTERNATE_TAXONOMY")))) {
                        this.idBasedAlternateTaxonomy = (String)
                thisContext
                .getPrivate("ID_BASED_ALTERNATE_TAXONOMY");
                    }

    }
    
    /**
     * Instances cannot be deleted.
     *
     * @return false.
     */
    public boolean allowsDeletes() { return false; }
    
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
            SecurityPolicyItem spi =
                SecurityPolicyHelper.getSecurityPolicyItem(xml);               
            if (debug.ON) {
                debug.out("updating:", 
                           SecurityPolicyHelper.printSecurityPolicy(spi));
            }
            
            // Checked again because the one-argument constructor never sets the field. When set,
            // the alternate taxonomy replaces the resource ID of every policy this updater writes,
            // whatever ID the XML carries.
            if ((this.idBasedAlternateTaxonomy != null) && 
                !"".equals(this.idBasedAlternateTaxonomy)) { 
                if (debug.ON) debug.out("An alternate taxonomy was obtained: ",
                                        this.idBasedAlternateTaxonomy);
                
                // Use the resource ID as per the new definition taxonomy
                spi.setResourceId(this.idBasedAlternateTaxonomy);
            }
            
            // Runs after the resource ID rewrite, so the policy is stored under the alternate
            // taxonomy when one is set.
            SecurityPolicyManager.setSecurityPolicy(spi);
        } catch (Exception e) {
            // Any failure, including parsing the XML, is logged and swallowed. No
            // InventoryOperationException reaches the caller from here.
            InventoryLogger.error("policyUpdateFailed", 
                                  "netuix_prop", e, new Object[0]);
        }
                    
        // Always null, even when the policy was set.
        return null;
    }
    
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
    	// Only the children are removed. oldChild itself and its security policy are left in
    	// place.
    	InventoryNodeUpdater nu = oldChild.getUpdater();
    	nu.deleteAllChildren();	
    }
}
