package com.bea.propagation.content.online.updater.entitlement;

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
  * GlobalEntitlementNodeUpdater -- updates the security policy described by a
  * global entitlement node.
  */

public class GlobalEntitlementNodeUpdater extends BaseNodeUpdater {

   protected static Debug debug =  Debug.getInstance( GlobalEntitlementNodeUpdater.class );
   
   protected InventoryTree thisTree = null;
   
   /**
    * This constructor leaves tree null.
    */
   public GlobalEntitlementNodeUpdater(InventoryNode thisNode) {
      super(thisNode);
   }
   
   public GlobalEntitlementNodeUpdater(InventoryNode thisNode, InventoryTree tree) {
      super(thisNode);
      this.thisTree = tree;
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
     
		try {
			// A null xml skips the update without logging anything.
			if( xml != null )
			{
      
      		//get the security policy item
					SecurityPolicyItem spi = SecurityPolicyHelper.getSecurityPolicyItem(xml);
      
					if(debug.ON) debug.out("updating:",SecurityPolicyHelper.printSecurityPolicy(spi));
	  
					//update the security policy
					SecurityPolicyManager.setSecurityPolicy(spi);
			}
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
