package com.bea.propagation.netuix.online.updater.entitlement;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

/**
 * An <CODE>InventoryNodeUpdater</CODE> extension used to update the
 * Entitlement instances within the Entitlement service
 * (SEC_PF_GLOBAL_ENTITLEMENT_INSTANCE_NODE).
 * 
 * @see InventoryNodeUpdater
 * @see InventoryNode
 * @see InventoryTree
 */
public class GlobalEntitlementServiceNodeUpdater extends BaseNodeUpdater {
    /**
     * Every debug.out call is guarded by debug.ON, so the message strings are only built when
     * debugging is on.
     */
    static protected Debug debug = Debug.getInstance(GlobalEntitlementServiceNodeUpdater.class);

    /**
     * The tree associated with this node.
     */
    protected InventoryTree thisTree = null;
      
    /**
     * Constructs an instance of this class.
     * 
     * @param thisNode Node for which this extension is providing updater 
     *             functionality.
     */
    public GlobalEntitlementServiceNodeUpdater(InventoryNode thisNode) {
        
        super(thisNode);
        // Only this constructor logs. The two-argument form stores the tree silently.
        if (debug.ON) debug.out("GlobalEntitlementServiceNodeUpdater: constructor()");
    }
    
    public GlobalEntitlementServiceNodeUpdater(InventoryNode thisNode, 
                                               InventoryTree tree) {
        super(thisNode);
        this.thisTree = tree;
    }
    
    
    /**
     * Only logs the XML of the updated node; nothing is changed.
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
        // Always null. No security policy is read or changed.
        return null;
    }
    
    /**
     * Overrides inherited access for addition of a child node. Global
     * entitlement instance nodes are added as security policies.
     * 
     * @param newChild <CODE>InventoryNode</CODE> representing the new node.
     * @return Node which has been added.
     * @throws InventoryOperationException Unable to add child node.
     */
    public InventoryNode addChild(InventoryNode newChild)
        throws InventoryOperationException
    { 
        // Only enforced when assertions are enabled. Otherwise a null child fails on getIdentity.
        assert newChild != null : "Null child";
        
        if (debug.ON) debug.out("Node name: " + newChild.getIdentity().getName()
                                + "(type: "+ 
                                newChild.getIdentity().getNodeType() + ")" );
        
        // Other node types are ignored. Null is returned in both cases.
        if (newChild.getIdentity().getNodeType()
                .equals("SEC_PF_GLOBAL_ENTITLEMENT_INSTANCE_NODE")) {
            addEntitlement(newChild);
                } 
        return null;
    }
    
    /**
     * This method adds an global entitlement to the policy model deployed in a
     * Weblogic Portal based domain.
     */
    protected void addEntitlement(InventoryNode newChild) {
        
        if (debug.ON) debug.out("adding an entitlement..");

        try {
            // Obtain the described node
            InventoryNodeDescriber nodeDesc = newChild.getDescriber();
            
            String xml = nodeDesc.getXml(false).toString();
            
            // This logging should only be invoked if the necessary debug
            // switches are on.
            if (debug.ON) debug.out("addEntitlement()::xml for node:\n" +xml);
            
            if ( xml != null )
            {
                // Global policies use the resource ID from the XML as is. No resource item list or
                // alternate taxonomy is consulted.
                SecurityPolicyItem spi =
                    SecurityPolicyHelper.getSecurityPolicyItem(xml);                               
                if (debug.ON) {
                    debug.out("adding:", 
                               SecurityPolicyHelper.printSecurityPolicy(spi));
                }

            // There is no separate handling for an existing policy. Any exception from the create,
            // including one for a duplicate, reaches the outer catch and is logged as an error.
            SecurityPolicyManager.createSecurityPolicy(spi);

        }
            
        } catch (Exception e) {
            // Failures are swallowed, so addChild still returns null normally.
            InventoryLogger.error("policyUpdateFailed", "netuix_prop", e,
                                  new Object[0]);
                        
        }
    }
    
    /**
     * Overrides inherited access for deletion of a child node. Deletes all
     * children of the node and, for global entitlement instances, the
     * security policy.
     * 
     * @param oldChild <CODE>InventoryNode</CODE> representing the node to 
     *              be deleted.
     * @throws InventoryOperationException Unable to delete a child node.
     */
    public void deleteChild(InventoryNode oldChild)
        throws InventoryOperationException
    {
        // Only enforced when assertions are enabled.
        assert oldChild != null : "Null child";
        
        if (debug.ON) debug.out("Node name: " + oldChild.getIdentity().getName()
                                + "(type: "+ 
                                oldChild.getIdentity().getNodeType() + ")" );
        // Children are deleted before the entitlement policy is removed. Nodes of other types lose
        // only their children.
        InventoryNodeUpdater nu = oldChild.getUpdater();
        nu.deleteAllChildren();
        if (oldChild.getIdentity().getNodeType()
                .equals("SEC_PF_GLOBAL_ENTITLEMENT_INSTANCE_NODE")) {
            deleteEntitlement(oldChild);
        } 
    }
    
    /**
     * This method deletes an entitlement in a Weblogic Portal.
     */
    protected void deleteEntitlement(InventoryNode oldChild) {
        if (debug.ON) debug.out("deleting an entitlement..");

        try {
            // Obtain described node
            InventoryNodeDescriber nodeDesc = oldChild.getDescriber();
            
            // Obtain xml for node
            String xml = nodeDesc.getXml(false).toString();
            
            // This logging should only be invoked if the necessary debug
            // switches are on.
            if (debug.ON) debug.out("delete()::xml for node:\n" +xml);
            
            if ( xml != null )
            {
                SecurityPolicyItem spi =
                    SecurityPolicyHelper.getSecurityPolicyItem(xml);

                if (debug.ON) {
                    debug.out("deleting:", 
                              SecurityPolicyHelper.printSecurityPolicy(spi));
                }

            // The lookup result only feeds the debug print. Removal runs whether or not a policy
            // was found, unlike EntitlementServiceNodeUpdater, which checks for null first.
            SecurityPolicyItem posp =
                SecurityPolicyManager.getSecurityPolicy(spi);
           if (debug.ON) {
               SecurityPolicyHelper.printSecurityPolicy(posp);
           }
        
            // Uses the resource ID from the XML. No alternate taxonomy applies to global
            // entitlements.
            SecurityPolicyManager.removeSecurityPolicy(spi);
      }
            
        } catch (Exception e) {
            // Failures are logged and swallowed, so deleteChild returns normally and its children
            // stay deleted.
            InventoryLogger.
              error("GlobalRoleServiceNodeUpdater: deleteRole() failed: " +
                     e.getMessage(), e);
        }
    }
}
