package com.bea.propagation.netuix.online.updater.entitlement;

import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

import java.util.List;

/**
 * An <CODE>InventoryNodeUpdater</CODE> extension used to update the
 * Entitlement instances within the Entitlement service
 * (SEC_PF_ENTITLEMENT_INSTANCE_NODE).
 * 
 * @see InventoryNodeUpdater
 * @see InventoryNode
 * @see InventoryTree
 */
public class EntitlementServiceNodeUpdater extends BaseNodeUpdater {
    /**
     * Every debug.out call is guarded by debug.ON, so the message strings are only built when
     * debugging is on.
     */
    static protected Debug debug = Debug.getInstance(EntitlementServiceNodeUpdater.class);

    /**
     * The tree associated with this node.
     */
    protected InventoryTree thisTree = null;

    /**
     * The context associated with this node.
     */
    protected InventoryNodeContext thisContext = null;
    
    /**
     * The resource definition item list
     */
    protected List thisResourceItemList = null;
        
    /**
     * Constructs an instance of this class.
     * 
     * @param thisNode Node for which this extension is providing updater 
     *             functionality.
     */
    public EntitlementServiceNodeUpdater(InventoryNode thisNode, 
                                         InventoryTree tree,
                                         InventoryNodeContext context ) {
        
        super(thisNode);
        this.thisTree = tree;
        this.thisContext = context;

        // The context must be non-null and is expected to hold a List of ResourceItem under
        // RESOURCE_ITEM_LIST. The entry is read once here, so replacing it in the context later
        // has no effect on this updater.
        this.thisResourceItemList = 
            (List)context.getPrivate("RESOURCE_ITEM_LIST");
    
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
     * Overrides inherited access for addition of a child node. Entitlement
     * instance nodes are added as security policies.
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
                .equals("SEC_PF_ENTITLEMENT_INSTANCE_NODE")) {
            addEntitlement(newChild);
                } 
        return null;
    }
    
    /**
     * This method adds an entitlement to the policy model deployed in a
     * Weblogic Portal based domain.
     */
    protected void addEntitlement(InventoryNode newChild) {
        // Reassigned on every loop pass. Only its value at a matching item is used.
        String alternateDefinitionIdBasedTaxonomy = null;
        
        if (debug.ON) debug.out("adding an entitlement.."); 

        try {
            // Obtain the described node
            InventoryNodeDescriber nodeDesc = newChild.getDescriber();
            
            String xml = nodeDesc.getXml(false).toString();
            
            // This logging should only be invoked if the necessary debug
            // switches are on.
            if (debug.ON) debug.out("addEntitlement()::xml for node:\n" +xml);
            
            if (xml == null) {
                return;
            }
            
            // A parse failure goes to the outer catch, which logs it as policyUpdateFailed, and no
            // policy is created.
            SecurityPolicyItem spi =
                    SecurityPolicyHelper.getSecurityPolicyItem(xml);
            
            if (debug.ON) debug.out("Resource ID for entitlement being added: ",
                                    SecurityPolicyHelper.
                                      auditEntitlementResourceTaxonomy(
                                                           spi.getResourceId()));

        // The loop for matching the resource taxonomy in the ResourceItem to
        // the one in the security policy item
        for (int resourceItemListIx=0; 
                resourceItemListIx< this.thisResourceItemList.size(); 
                  resourceItemListIx++)
                {
                  // Get the resource item at this index
                  ResourceItem ri = (ResourceItem)
                              this.thisResourceItemList.get(resourceItemListIx);
 
                  // Requires thisResourceItemList to be non-null. If it is null, or an item has a
                  // null taxonomy or capability, the exception is logged by the outer catch and
                  // nothing is created. The first item whose taxonomy and capability both equal
                  // the policy's decides the result. Example: an item (taxonomy T, capability
                  // view, alternate A) turns a policy (T, view) into resource ID A. A policy (T,
                  // edit) keeps T. With no match, or a null alternate, the XML resource ID stays.
                  alternateDefinitionIdBasedTaxonomy =
                      ri.getAlternateResourceTaxonomy();
                  
                  // If the taxonomy matches, break out of loop
                  if ((ri.getResourceTaxonomy()
                          .equals(
                              spi.getResourceId())) &&
                             (ri.getCapability().equals(
                                  spi.getCapability()))) {
                      
                      // Use the resource ID as per the new 
                      // definition taxonomy if necessary.
                      if (alternateDefinitionIdBasedTaxonomy != null) {
                        spi.setResourceId(alternateDefinitionIdBasedTaxonomy);
                      }
                      
                      // Later items with the same taxonomy and capability are never consulted.
                      break;
                  }
               }                     
            
            // An existing policy is logged at debug level and left unchanged. A failed create is
            // logged as an error by the catch below.
            try {
                SecurityPolicyManager.createSecurityPolicy(spi);
            } catch (PolicyExistsException pee) {
                InventoryLogger.debug("EntitlementServiceNodeUpdater: "+
                                      "Not adding policy as one exists already");
            }

        } catch (Exception e) {
            // Any other failure is logged as an error and swallowed, so addChild still returns
            // normally.
            InventoryLogger.error("policyUpdateFailed", "netuix_prop", e,
                                  new Object[0]);
        }
    }
    
    /**
     * Overrides inherited access for deletion of a child node. Deletes all
     * children of the node and, for entitlement instances, the security
     * policy.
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
        
        // Children are deleted before the entitlement policy is removed.
        InventoryNodeUpdater nu = oldChild.getUpdater();
        nu.deleteAllChildren();
        
        // Nodes of other types lose only their children.
        if (oldChild.getIdentity().getNodeType()
                .equals("SEC_PF_ENTITLEMENT_INSTANCE_NODE")) {
            deleteEntitlement(oldChild);
        } 
    }
    
    /**
     * This method deletes an entitlement in a Weblogic Portal.
     */
    protected void deleteEntitlement(InventoryNode oldChild) {
        String alternateDefinitionIdBasedTaxonomy = null;
        
        if (debug.ON) debug.out("deleting an entitlement..");

        try {
            // Obtain described node
            InventoryNodeDescriber nodeDesc = oldChild.getDescriber();
            
            // Obtain xml for node
            String xml = nodeDesc.getXml(false).toString();
            
            // This logging should only be invoked if the necessary debug
            // switches are on.
            if (debug.ON) debug.out("deleteEntitlement()::xml for node:\n" +xml);
            
            if (xml == null) {
                return;
            }
            
            // Get the security policy item that must be deleted
            SecurityPolicyItem spi =
                SecurityPolicyHelper.getSecurityPolicyItem(xml);
            
            if (debug.ON) debug.out("Resource ID for entitlement being deleted: ",
                                    SecurityPolicyHelper.
                                    auditEntitlementResourceTaxonomy(
                                                       spi.getResourceId()));
             
                        // The loop for matching the resource taxonomy in 
                        // the ResourceItem to the one in the security policy item
                        for (int resourceItemListIx=0; 
                                resourceItemListIx< 
                                this.thisResourceItemList.size(); 
                                  resourceItemListIx++)
                                {
                                  // Get the resource item at this index
                                  ResourceItem ri = (ResourceItem)
                                      this.thisResourceItemList.get(resourceItemListIx);
                 
                                  // Same matching rule as in addEntitlement: the first item with
                                  // equal taxonomy and capability wins. A null list or a null item
                                  // field ends in the catch below.
                                  alternateDefinitionIdBasedTaxonomy =
                                      ri.getAlternateResourceTaxonomy();
                                  
                                  // If the taxonomy matches, break out of loop
                                  if ((ri.getResourceTaxonomy()
                                          .equals(
                                              spi.getResourceId())) &&
                                             (ri.getCapability().equals(
                                                  spi.getCapability()))) {
                                      
                                      // Use the resource ID as per 
                                      // the new definition taxonomy 
                                      // if necessary.
                                      if (alternateDefinitionIdBasedTaxonomy !=
                                              null) {
                                        // The policy was created under the alternate ID, so it is
                                        // looked up and removed under it.
                                        spi.setResourceId(
                                          alternateDefinitionIdBasedTaxonomy);
                                      }
                                      
                                      break;
                                  }
                               }                     
                                                
            // Get the corresponding security policy item defn. from 
            // the policy model
            SecurityPolicyItem policyDefnItem = 
                 SecurityPolicyManager.getSecurityPolicy(spi);
            
            // Removal happens only when this lookup returns non-null.
            if (policyDefnItem != null) {
               // Remove the security policy from the Online domain
               SecurityPolicyManager.removeSecurityPolicy(spi);
            }
        } catch (Exception e) {
            // Failures are logged and swallowed, so deleteChild returns normally and its children
            // stay deleted.
            InventoryLogger.error(
              "EntitlementServiceNodeUpdater: deleteRole() failed: " +
               e.getMessage(), e);
        }
    }    
}
