/*
 * Keeps the policy store behind SecurityPolicyManager in step with the inventory's delegated
 * administration policy nodes. For each operation, the node's describer is rendered as XML, parsed
 * by SecurityPolicyHelper into a SecurityPolicyItem, then written with setSecurityPolicy,
 * createSecurityPolicy or removeSecurityPolicy. updateNode depends on the type of the node this
 * updater was built for, whereas addChild and deleteChild filter on each child's type. Deleting a
 * child first clears that child's subtree through its own updater. Failures are printed to
 * standard error and rethrown unchecked.
 */
package com.bea.propagation.security.online.updater.policies;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

public class DAPolicyNodeUpdater extends BaseNodeUpdater
{
    private static final Debug debug = Debug.getInstance(DAPolicyNodeUpdater.class);

    protected InventoryTree tree = null;
    protected String type = null;
    protected InventoryNodeContext context = null;


   public DAPolicyNodeUpdater(InventoryNode node, InventoryTree tree,
                       InventoryNodeContext context)
   {
       super(node);
       this.tree = tree;
       // The type is fixed at construction from the owning node. Later updates compare against it
       // rather than against the updatedNode argument.
       this.type = node.getIdentity().getNodeType();
       this.context = context;
   }

 public InventoryNode updateNode( InventoryNode updatedNode ) throws InventoryOperationException
   {
        if(type.equals("SEC_ADMIN_POLICY_INSTANCE_NODE")){
            // Exceptions from parsing or setSecurityPolicy are printed and rethrown, so thisNode
            // is returned only when the policy was stored.
            try {
                // getXml(true) is used here, and getXml(false) in addDAPolicy and deleteDAPolicy.
                String xml = updatedNode.getDescriber().getXml(true).toString();
                SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if (debug.ON) debug.out("xml for updating a DA policy is: ", xml);
                SecurityPolicyManager.setSecurityPolicy(securityPolicyItem);
                // With debug on, the policy is read back from the store only to print it.
                if (debug.ON) {
                   SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
                   debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(testSecurityPolicyItem));
                }
            } catch (Exception e){
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
       // thisNode is returned for every owning type, including when no write was attempted.
       return thisNode;
   }

    public InventoryNode
    addChild( InventoryNode newChild ) throws InventoryOperationException
    {
        // Nothing is created for a null child. The message goes through debug.out without a
        // debug.ON check.
        if (newChild == null) {
            debug.out("DAPolicyNodeUpdater: ERROR trying to add a null child.");
            return null;
        }

        if (debug.ON) debug.out("Adding DA Policy for: ", newChild.getIdentity());

        // This local shadows the type field and carries the child's type. Only
        // SEC_ADMIN_POLICY_INSTANCE_NODE children reach the store.
        String type = newChild.getIdentity().getNodeType();

        if(type.equals("SEC_ADMIN_POLICY_INSTANCE_NODE")){
           addDAPolicy(newChild);
        }
        // The result is null whether or not a policy was created.
        return null;
    }

     public void
     deleteChild( InventoryNode oldChild ) throws InventoryOperationException
     {
         if (oldChild == null) return;

         String type = oldChild.getIdentity().getNodeType();

         // Children of other types, and null children, are ignored without touching the store.
         if(!type.equals("SEC_ADMIN_POLICY_INSTANCE_NODE")) return;

         if (debug.ON) debug.out("Deleting DA Policy for: ", oldChild.getIdentity());

         InventoryNodeUpdater updater = oldChild.getUpdater();
         // The subtree below the child is deleted through the child's own updater before its
         // policy is removed.
         updater.deleteAllChildren();
         deleteDAPolicy(oldChild);
     }


      public void addDAPolicy(InventoryNode newChild)
      {
        try {
            String xmlDesc = newChild.getDescriber().getXml(false).toString();
            SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xmlDesc);
            if (debug.ON) debug.out("xml for adding a node: ", xmlDesc);
            if (debug.ON) debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
            if (debug.ON)
               debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));

            // create is called without first checking policyExists, so a conflict in the store
            // comes back as a RuntimeException.
            SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);
            //verify it
            if (debug.ON) {
               SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
               if (testSecurityPolicyItem != null) debug.out("DA Policy added..");
            }
        } catch (Exception e){
            // printStackTrace writes to standard error regardless of debug.ON, and then the
            // failure is wrapped and rethrown.
            e.printStackTrace();
            throw new RuntimeException(e);
        }
      }

     public void deleteDAPolicy(InventoryNode oldChild)
     {
        try {
            String xmlDesc = oldChild.getDescriber().getXml(false).toString();
            SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xmlDesc);
            if (debug.ON) debug.out("xml for deleting a node: ", xmlDesc);
            if (debug.ON) debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
            if (debug.ON)
               debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));

            // If the policy is already absent, this returns normally, so repeated deletes of the
            // same node succeed.
            if (!SecurityPolicyManager.policyExists(securityPolicyItem)) {
                if (debug.ON) debug.out("WARNING: DA Policy has already been deleted..");
                return;
            }
            SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
            //verify it
            if (debug.ON) {
               // This is a debug-only check that removal took effect. It logs only on success and
               // says nothing if the policy still exists.
               if (!SecurityPolicyManager.policyExists(securityPolicyItem)) {
                   debug.out("DA Policy deleted..");
               }
            }
        } catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
     }
}
