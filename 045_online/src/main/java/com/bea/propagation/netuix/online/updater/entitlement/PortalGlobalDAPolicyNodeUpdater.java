/*
 * Applies global admin policy instance nodes to the security policy store, using the resource id
 * parsed from each node's XML as it is, with no taxonomy rewriting. updateNode replaces the stored
 * policy from the node's full XML. addChild and deleteChild pick out children of the global type
 * and pass them to addDAPolicy or deleteDAPolicy. Update and add failures are printed and then
 * wrapped in a RuntimeException so they reach the caller, while a failed delete is only printed.
 * With debugging on, writes are followed by a read-back of the policy for logging.
 */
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
import com.bea.propagation.framework.updater.BaseNodeUpdater;

public class PortalGlobalDAPolicyNodeUpdater extends BaseNodeUpdater {

    private static final Debug debug = Debug.getInstance(PortalGlobalDAPolicyNodeUpdater.class);
    protected InventoryTree tree = null;
    protected String callingNodetype = null;
    protected InventoryNodeContext context = null;

    public PortalGlobalDAPolicyNodeUpdater(InventoryNode node, InventoryTree tree, InventoryNodeContext context) {
        super(node);
        this.tree = tree;
        this.callingNodetype = node.getIdentity().getNodeType();
        this.context = context;
    }

    /**
     * Acts only when this updater's own node has the global admin policy instance type, and
     * returns null in every case.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {

        // validate nodetype
        if(callingNodetype.equals("SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE")){
            try{
                String xml = updatedNode.getDescriber().getXml(true).toString();
                SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if(debug.ON) debug.out("xml for updating a DA policy is: ", xml);
                SecurityPolicyManager.setSecurityPolicy(securityPolicyItem);

                if(debug.ON){
                // This read-back serves only to log the stored policy, and it adds a store lookup
                // only when debugging is on.
                SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
                debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(testSecurityPolicyItem));
                }
            }catch (Exception e){
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
        // anything else? return null
        return null;
    }

    /**
     * Only children of the global type reach addDAPolicy. Other types are ignored, and null is
     * returned either way.
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
        if (debug.ON) debug.out("Adding DA Policy for: ",newChild.getIdentity());

        if(newChild == null){
            debug.out("DAPolicyNodeUpdater: ERROR trying to add a null child.");
            return null;
        }else{
            String childNodeType = newChild.getIdentity().getNodeType();
            if(debug.ON) debug.out("Child Node Type: ", childNodeType);
            if(childNodeType.equals("SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE")){
                addDAPolicy(newChild);
            }
        }

        // anything else? return null
        return null;
    }

    /**
     * A matching child's descendants are removed through its own updater before its policy is
     * removed. Children of other types are left untouched.
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {

        String childNodeType = oldChild.getIdentity().getNodeType();
        if(!childNodeType.equals("SEC_PF_GLOBAL_ADMIN_POLICY_INSTANCE_NODE")){
            return;
        }

        if (debug.ON) debug.out("Deleting DA Policy for: ",oldChild.getIdentity());

        if(oldChild == null){
            return;
        }

        InventoryNodeUpdater updater = oldChild.getUpdater(); // get updater used to process node
        updater.deleteAllChildren();

        deleteDAPolicy(oldChild);
    }

    /**
     * Creates the policy parsed from the child's partial XML exactly as parsed.
     */
    public void addDAPolicy(InventoryNode newChild){
        try{
            String xml = newChild.getDescriber().getXml(false).toString(); // get partial xml
            SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
            if(debug.ON){
                debug.out("xml for adding a node: ", xml);
                debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
                debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
            }
            // An already existing policy gets no special handling here. Any exception from
            // creation is printed and rethrown by the catch below, so the add fails.
            SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);

            if(debug.ON){
                SecurityPolicyItem testSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
                if(testSecurityPolicyItem != null) debug.out("DA Policy added..");
            }

        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * Returns early with a debug warning when the store does not have the policy, so deleting the
     * same policy twice does nothing the second time. Unlike addDAPolicy, exceptions here are
     * printed and swallowed.
     */
    public void deleteDAPolicy(InventoryNode oldChild) {
        try{
            String xml = oldChild.getDescriber().getXml(false).toString();
            SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);

            if(debug.ON){
                debug.out("xml for deleting a node: ", xml);
                debug.out("audit: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));
                debug.out("security policy: ", SecurityPolicyHelper.printSecurityPolicy(securityPolicyItem));
            }

            if(!SecurityPolicyManager.policyExists(securityPolicyItem)){
                if(debug.ON) debug.out("WARNING: DA Policy has already been deleted..");
                return;
            }
            SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);

            if(debug.ON){
                // The second existence check only confirms the removal in the debug log.
                if(!SecurityPolicyManager.policyExists(securityPolicyItem)) debug.out("DA Policy deleted..");
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
