package com.bea.propagation.content.online.updater.entitlement;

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
  * EntitlementNodeUpdater -- updates the security policy described by an
  * entitlement node.
  **/

public class EntitlementNodeUpdater extends BaseNodeUpdater {


   protected static Debug debug =  Debug.getInstance( EntitlementNodeUpdater.class );
   
   protected InventoryTree thisTree = null;
   protected InventoryNodeContext thisContext = null;
   protected String idBasedAlternateTaxonomy = null;
	 
   /**
    * This constructor leaves tree and context null.
    */
   public EntitlementNodeUpdater(InventoryNode thisNode) {
      super(thisNode);
   }
   
   public EntitlementNodeUpdater(InventoryNode thisNode, InventoryTree tree, InventoryNodeContext context) {
      super(thisNode);
      this.thisTree = tree;
      this.thisContext = context;
   }
   

   /** 
    * Updates the security policy from the xml description of the given node.
    * Failures are logged, not thrown.
    *
    * @param updatedNode given a node on this same data source with same identity
    * @return always null.
    */ 
   public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException
   {
      String xml = updatedNode.getDescriber().getXml(true).toString();
      if(debug.ON)debug.out("xml for update:\n"+xml);
      
      SecurityPolicyItem spi = null;
      // Parsing and the update share one try. Malformed xml therefore ends in the logged
      // entitlementUpdateFailed error, not in an exception to the caller.
      try {
         //get security policy item from xml
         spi = SecurityPolicyHelper.getSecurityPolicyItem(xml);

         if(debug.ON) debug.out("updating:",SecurityPolicyHelper.printSecurityPolicy(spi));
   
         //update the security policy
         SecurityPolicyManager.setSecurityPolicy(spi);
      } catch (Exception e) {
         InventoryLogger.error("entitlementUpdateFailed","content_prop", e, 
                               new Object[] { updatedNode.getIdentity().getName() });
      }
   
      return null;
    }
   
   
   /** 
    * Adding children does nothing here.
    *
    * @param newChild  Child (node) that is not added.
    * @return always null.
    */ 
   public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
      return null;
   }
   
   /** Removes all children of the old node; the node's policy itself is left in place.
    *  @param oldChild  Node (not id) to delete.
    */ 
   public void deleteChild(InventoryNode oldChild) throws InventoryOperationException
   {
      //remove all its children
      InventoryNodeUpdater updater = oldChild.getUpdater();
      // Removal is delegated to the child's own updater; this class does not touch the child's
      // policy.
      updater.deleteAllChildren();
   }

}
