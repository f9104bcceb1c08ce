/*
 * Mirrors inventory changes to application-scoped policy nodes in the policy store held by
 * SecurityPolicyManager. Every operation renders a node's describer as XML and parses it with
 * SecurityPolicyHelper into a SecurityPolicyItem. Depending on the operation, that item is then
 * set, created or removed. updateNode acts only when this updater's own node is an app-scoped
 * policy instance, while addChild and deleteChild act only on children of that type. Any failure
 * in parsing or in the store is wrapped in a RuntimeException. With debug on, extra store reads
 * are made only to log the outcome.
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

public class AppScopedPolicyNodeUpdater extends BaseNodeUpdater
{
    private static final Debug debug = Debug.getInstance(AppScopedPolicyNodeUpdater.class);

    protected InventoryTree tree = null;
    protected String type = null;
    protected InventoryNodeContext context = null;


   public AppScopedPolicyNodeUpdater(InventoryNode node, InventoryTree tree,
                       InventoryNodeContext context)
   {
       super(node);
       this.tree = tree;
       // The type is read once from the node this updater owns. updateNode tests this field and
       // not updatedNode's type, so it runs only when the owning node is an app-scoped policy
       // instance, whatever node is passed in.
       this.type = node.getIdentity().getNodeType();
       this.context = context;
   }

  public InventoryNode updateNode( InventoryNode updatedNode ) throws InventoryOperationException
   {
        if(type.equals("SEC_APP_SCOPED_POLICY_INSTANCE_NODE")){
            // A parse or store failure is rethrown, so thisNode is returned only when the policy
            // was stored.
            try {
                // Update renders with getXml(true), while add and delete render with
                // getXml(false).
                String xml = updatedNode.getDescriber().getXml(true).toString();
                SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if (debug.ON) debug.out("xml for updating a App scoped policy is: ", xml);
                SecurityPolicyManager.setSecurityPolicy(securityPolicyItem);
                // This debug-only read-back fetches the stored policy again for logging and does
                // not affect the result.
                if (debug.ON) {
                   SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
                   debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(testSecurityPolicyItem));
                }
            } catch (Exception e){
                throw new RuntimeException(e);
            }
        }
       // thisNode is returned on the no-op path too, when this updater's node is of another type.
       return thisNode;
   }

    public InventoryNode
    addChild( InventoryNode newChild ) throws InventoryOperationException
    {
        // A null child is reported through debug.out without the debug.ON guard used elsewhere,
        // and nothing is created.
        if (newChild == null) {
            debug.out("DAPolicyNodeUpdater: ERROR trying to add a null child.");
            return null;
        }

        if (debug.ON) debug.out("Adding DA Policy for: ", newChild.getIdentity());

        // This local shadows the field and holds the child's type. Children of any other type are
        // skipped without error.
        String type = newChild.getIdentity().getNodeType();

        if(type.equals("SEC_APP_SCOPED_POLICY_INSTANCE_NODE")){
           addAppPolicy(newChild);
        }
        // Null is returned even after a successful create, so the caller never gets the added node
        // back from here.
        return null;
    }

     public void
     deleteChild( InventoryNode oldChild ) throws InventoryOperationException
     {
         if (oldChild == null) return;

         String type = oldChild.getIdentity().getNodeType();

         // Null children and children of other types return quietly, leaving the store unchanged.
         if(!type.equals("SEC_APP_SCOPED_POLICY_INSTANCE_NODE")) return;

         if (debug.ON) debug.out("Deleting DA Policy for: ", oldChild.getIdentity());

         InventoryNodeUpdater updater = oldChild.getUpdater();
         // The child's own children are removed through its updater first, so this child's policy
         // is removed last.
         updater.deleteAllChildren();
         deleteAppPolicy(oldChild);
     }


      public void addAppPolicy(InventoryNode newChild)
      {
        try {
            String xmlDesc = newChild.getDescriber().getXml(false).toString();
            SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xmlDesc);
            if (debug.ON) debug.out("xml for adding a node: ", xmlDesc);
            if (debug.ON) debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
            if (debug.ON)
               debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
            // Unlike deleteAppPolicy, there is no existence check before create. Whatever the
            // store does with an existing policy surfaces as a wrapped exception.
            SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);

            //verify it
            if (debug.ON) {
               SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
               if (testSecurityPolicyItem != null) debug.out("DA Policy added..");
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        }
      }

     public void deleteAppPolicy(InventoryNode oldChild)
     {
        try {
            String xmlDesc = oldChild.getDescriber().getXml(false).toString();
            SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xmlDesc);
            if (debug.ON) debug.out("xml for deleting a node: ", xmlDesc);
            if (debug.ON) debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
            if (debug.ON)
               debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));

            // Deleting a policy that is already gone returns without error, so deleting the same
            // node twice does not fail.
            if (!SecurityPolicyManager.policyExists(securityPolicyItem)) {
                if (debug.ON) debug.out("WARNING: DA Policy has already been deleted..");
                return;
            }
            SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
            //verify it
            if (debug.ON) {
               if (!SecurityPolicyManager.policyExists(securityPolicyItem)) {
                   debug.out("DA Policy deleted..");
               }
            }
        } catch (Exception e){
            throw new RuntimeException(e);
        }
     }

}
