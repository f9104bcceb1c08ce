/*
 * Turns placeholder instance nodes into security policies whose resource id is translated through
 * a label-to-id map from the context entry PLACEHOLDER_LABEL_ID_MAP. addChild and deleteChild pass
 * only children of the placeholder type to addPlaceholder or deletePlaceholder. Those methods
 * parse the node's partial XML, look up the parsed resource id in the map, and create or remove
 * the policy under the mapped id. updateNode does nothing, and exceptions from policy handling are
 * logged as policy update failures instead of being thrown.
 */
package com.bea.propagation.netuix.online.updater.entitlement;

import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeDescriber;
import com.bea.propagation.framework.InventoryNodeUpdater;
import com.bea.propagation.framework.InventoryOperationException;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.util.SecurityPolicyHelper;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.framework.updater.BaseNodeUpdater;

import java.util.HashMap;

public class PortalPlaceholderEntitlementNodeUpdater extends BaseNodeUpdater {

    private static final Debug debug = Debug.getInstance(PortalPlaceholderEntitlementNodeUpdater.class);
    protected InventoryTree tree = null;
    protected String callingNodetype = null;
    protected InventoryNodeContext context = null;
    /**
     * Keys are resource ids as parsed from node XML, and values are the ids that replace them when
     * a policy is stored or removed. The constructor fills it from the context, and both
     * placeholder methods read it.
     */
    protected HashMap labelToIdMap = null;

    public PortalPlaceholderEntitlementNodeUpdater(InventoryNode node, InventoryTree tree, InventoryNodeContext context) {
        super(node);
        this.tree = tree;
        this.callingNodetype = node.getIdentity().getNodeType();
        this.context = context;

        // setup label to Id map
        labelToIdMap = (HashMap)context.getPrivate("PLACEHOLDER_LABEL_ID_MAP");
    }

    /**
     * Placeholder nodes get no update handling, so this always returns null.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
        return null;
    }

    /**
     * Only children of the placeholder instance type are turned into policies, and null is
     * returned in every case.
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {
        if (debug.ON) debug.out("Adding placeholder for: ",newChild.getIdentity());

        if(newChild == null){
            debug.out("PlaceholderNodeUpdater: ERROR trying to add a null child.");
            return null;
        }else{
            String childNodeType = newChild.getIdentity().getNodeType();
            if(debug.ON) debug.out("Child Node Type: ", childNodeType);
            if(childNodeType.equals("SEC_PF_PLACEHOLDER_INSTANCE_NODE")){
                addPlaceholder(newChild);
            }
        }

        // anything else? return null
        return null;
    }

    /**
     * Ignores other node types. For a placeholder child, its descendants are removed through its
     * own updater before its policy is removed.
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
        String childNodeType = oldChild.getIdentity().getNodeType();
        if(!childNodeType.equals("SEC_PF_PLACEHOLDER_INSTANCE_NODE")){
            return;
        }

        if (debug.ON) debug.out("Deleting placeholder for: ",oldChild.getIdentity());

        if(oldChild == null){
            return;
        }

        InventoryNodeUpdater updater = oldChild.getUpdater(); // get updater used to process node
        updater.deleteAllChildren();

        deletePlaceholder(oldChild);
    }

    // add the placeholder policy
    public void addPlaceholder(InventoryNode newChild){
        if(debug.ON) debug.out("adding an placeholder..");
        try{
            InventoryNodeDescriber nodeDesc = newChild.getDescriber();
            String xml = nodeDesc.getXml(false).toString(); // get partial xml
            if(debug.ON) debug.out("addPlacholder()::xml for node:\n" + xml);
            if (xml != null) {
                SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if (debug.ON) debug.out("Resource ID for placeholder being added: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));

                // A label with no map entry yields null, and then no policy is created, only a
                // debug message. For example, with the map {L -> id1}, a parsed id L is stored as
                // id1, while a parsed id M is skipped.
                String id = (String) labelToIdMap.get(securityPolicyItem.getResourceId());
                if (id != null)
                {
				    securityPolicyItem.setResourceId(id);
				    SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);
				} else {
                    InventoryLogger.debug("PortalPlaceholderEntitlementNodeUpdater: defn id is NULL");
				}
            }
        }catch (Exception e){
            // Any failure, including parsing, is logged under policyUpdateFailed with no message
            // arguments and is not rethrown.
            InventoryLogger.error("policyUpdateFailed","netuix_prop",e,new Object[0]);
        }
    }

    // deletes the placeholder policy
    public void deletePlaceholder(InventoryNode oldChild) {

        if(debug.ON) debug.out("deleting an placeholder..");
        try{
            InventoryNodeDescriber nodeDesc = oldChild.getDescriber();
            String xml = nodeDesc.getXml(false).toString(); // get partial xml

            if(debug.ON) debug.out("deletePlaceholder()::xml for node:\n" + xml);
            if (xml != null){
                SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if (debug.ON) debug.out("Resource ID for placeholder being deleted: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));

                // Unlike addPlaceholder, a missing map entry is not skipped: the resource id
                // becomes null and removal is still attempted, with any resulting exception logged
                // by the catch below.
                String id = (String) labelToIdMap.get(securityPolicyItem.getResourceId());
                securityPolicyItem.setResourceId(id);
                SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
             }
        }catch (Exception e){
            InventoryLogger.error("policyUpdateFailed","netuix_prop",e,new Object[0]);
        }
    }
}
