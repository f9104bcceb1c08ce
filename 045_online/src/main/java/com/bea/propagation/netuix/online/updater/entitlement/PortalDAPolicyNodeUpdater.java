/*
 * Applies admin policy instance nodes from a propagation inventory to the live security policy
 * store through SecurityPolicyManager. The constructor reads two private context entries, a list
 * of resource items and an id-based alternate taxonomy, which later calls use to rewrite a
 * policy's resource id before it is stored. updateNode overwrites the stored policy with one
 * parsed from a node's full XML. addChild and deleteChild filter children by node type and pass
 * them to addDAPolicy or deleteDAPolicy, which parse the partial XML, swap in a matching resource
 * item's alternate taxonomy, and then create or remove the policy. Failures inside the policy
 * calls are logged or printed rather than rethrown.
 */
package com.bea.propagation.netuix.online.updater.entitlement;

import com.bea.p13n.entitlements.common.PolicyCreateException;
import com.bea.p13n.entitlements.common.PolicyExistsException;
import com.bea.p13n.entitlements.common.PolicyNotFoundException;
import com.bea.p13n.entitlements.common.PolicyRemoveException;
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

public class PortalDAPolicyNodeUpdater extends BaseNodeUpdater {
    private static final Debug debug = Debug.getInstance(PortalDAPolicyNodeUpdater.class);
    protected InventoryTree tree = null;
    protected String callingNodetype = null;
    protected InventoryNodeContext context = null;
    /**
     * Taken from the context's RESOURCE_ITEM_LIST entry and otherwise left null. When it is null,
     * the matching loops in addDAPolicy and deleteDAPolicy run zero times and the policy keeps the
     * resource id parsed from its XML.
     */
    protected List thisResourceItemList = null;
    protected String idBasedAlternateTaxonomy = null;

    public PortalDAPolicyNodeUpdater(InventoryNode node, InventoryTree tree, InventoryNodeContext context) {
        super(node);
        this.tree = tree;
        this.callingNodetype = node.getIdentity().getNodeType();
        this.context = context;

        // save a List of resource items to compare later...
        if (context.getPrivate("RESOURCE_ITEM_LIST") != null) {
            this.thisResourceItemList = (List)context.getPrivate("RESOURCE_ITEM_LIST");
        }

        // setup alternate policy id.
        if ( (context.getPrivate("ID_BASED_ALTERNATE_TAXONOMY") != null) &&
                ((String)context.getPrivate("ID_BASED_ALTERNATE_TAXONOMY")).length() > 0 ) {
            // Reached only for a non-empty string, so an empty entry leaves the field null and
            // updateNode keeps the parsed resource id.
            this.idBasedAlternateTaxonomy = (String)context.getPrivate("ID_BASED_ALTERNATE_TAXONOMY");
        }


    }

    public boolean allowsDeletes(){
		return false;
		}

    /**
     * Acts only when this updater's own node, not updatedNode, has the admin policy instance type.
     * The policy parsed from updatedNode's full XML then replaces the stored one through
     * setSecurityPolicy. Any exception from parsing or storing is printed and swallowed, and null
     * is returned in every case.
     */
    public InventoryNode updateNode(InventoryNode updatedNode) throws InventoryOperationException {
        SecurityPolicyItem spi = null;
        // validate nodetype
        if(callingNodetype.equals("SEC_PF_ADMIN_POLICY_INSTANCE_NODE")){
            InventoryNodeDescriber nodeDesc = updatedNode.getDescriber();
            String xml = nodeDesc.getXml(true).toString();  // get full xml
            if(debug.ON) debug.out("xml for update:\n" + xml);

            try{
                spi = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if (debug.ON) debug.out("updating:", SecurityPolicyHelper.printSecurityPolicy(spi));

                if (idBasedAlternateTaxonomy != null) {
                    if (debug.ON) debug.out("An alternate taxonomy was obtained: ", idBasedAlternateTaxonomy);
                    // The alternate taxonomy overrides the resource id carried in the XML, so the
                    // stored policy is keyed by it instead.
                    spi.setResourceId(idBasedAlternateTaxonomy);
                }

                SecurityPolicyManager.setSecurityPolicy(spi);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // anything else? return null
        return null;
    }

    /**
     * Only children of the admin policy instance type are added. Other types are ignored, and null
     * is returned either way.
     */
    public InventoryNode addChild(InventoryNode newChild) throws InventoryOperationException {

        if (debug.ON) debug.out("Adding DA Policy for: ",newChild.getIdentity());

        if(newChild == null){
            debug.out("DAPolicyNodeUpdater: ERROR trying to add a null child.");
            return null;
        }else{
            String childNodeType = newChild.getIdentity().getNodeType();
            if(debug.ON) debug.out("Child Node Type: ", childNodeType);
            if(childNodeType.equals("SEC_PF_ADMIN_POLICY_INSTANCE_NODE")){
                addDAPolicy(newChild);
            }
        }

        // anything else? return null
        return null;
    }

    /**
     * Children of other types are ignored. For a matching child, its own updater first removes
     * that child's descendants, and only then is the child's policy removed.
     */
    public void deleteChild(InventoryNode oldChild) throws InventoryOperationException {
        String childNodeType = oldChild.getIdentity().getNodeType();
        if(!childNodeType.equals("SEC_PF_ADMIN_POLICY_INSTANCE_NODE")){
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

    // add the policy
    public void addDAPolicy(InventoryNode newChild){
        // Parses the child's partial XML into a policy, rewrites its resource id from the matching
        // resource item when that item has an alternate taxonomy, and creates the policy.
        String alternateDefinitionIdBasedTaxonomy = null;
        String theTaxonomy = null;

        if(debug.ON) debug.out("adding an DA Policy..");
        try{
            InventoryNodeDescriber nodeDesc = newChild.getDescriber();
            String xml = nodeDesc.getXml(false).toString(); // get partial xml
            if(debug.ON) debug.out("addDAPolicy()::xml for node:\n" + xml);
            if (xml != null) {
                SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if (debug.ON) debug.out("Resource ID for DA policy being added: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));


                // find the resource item matching this policy and use its alternate taxonomy, if any
                for (int i = 0; thisResourceItemList != null && i < thisResourceItemList.size(); i++) {
                    // Stops at the first item whose taxonomy and capability both equal the
                    // policy's resource id and capability, even if that item has no alternate
                    // taxonomy. For example, with matching items A (no alternate) and B (alternate
                    // X), the policy keeps its own id, because the scan ends at A.
                    ResourceItem resourceItem = (ResourceItem) thisResourceItemList.get(i);

                    // This is read before the match test, so after the loop the variable holds the
                    // last item examined, matching or not. Only theTaxonomy records a value that
                    // was actually applied.
                    alternateDefinitionIdBasedTaxonomy = resourceItem.getAlternateResourceTaxonomy();

                    if (resourceItem.getResourceTaxonomy().equals(securityPolicyItem.getResourceId()) &&
                        resourceItem.getCapability().equals(securityPolicyItem.getCapability())) {
                        if (alternateDefinitionIdBasedTaxonomy != null) {
                            theTaxonomy = alternateDefinitionIdBasedTaxonomy;
                            securityPolicyItem.setResourceId(alternateDefinitionIdBasedTaxonomy);
                    	}
                        break;
                    }
                }

                // Add the policy
                try {
                    // theTaxonomy appears as null here when no matching item supplied an alternate
                    // taxonomy.
                    InventoryLogger.debug("PortalDAPolicyNodeUpdater.add: adding policy for id: " + theTaxonomy);
                    // An existing policy counts as success and is only logged at debug level. A
                    // creation failure is logged as an error and is not rethrown.
                    SecurityPolicyManager.createSecurityPolicy(securityPolicyItem);

                } catch (PolicyExistsException pee) {
                    InventoryLogger.debug("PortalDAPolicyNodeUpdater: Not adding policy as one exists already");

                } catch (PolicyCreateException pce) {
                    InventoryLogger.error("policyUpdateFailed", "netuix_prop", pce, new Object[0]);
                }
            }
        }catch (Exception e){
            // Parsing errors and any other exception end the add, leaving only the printed stack
            // trace.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same resource-item matching as addDAPolicy, so removal looks the policy up under
     * the replacement id addDAPolicy would apply for the same items. The XML is fetched before the
     * try block, so a failure there reaches the caller instead of being printed.
     */
    public void deleteDAPolicy(InventoryNode oldChild) {
        String alternateDefinitionIdBasedTaxonomy = null;

        if(debug.ON) debug.out("deleting an DA Policy..");
        InventoryNodeDescriber nodeDesc = oldChild.getDescriber();
        String xml = nodeDesc.getXml(false).toString(); // get partial xml
        if(debug.ON) debug.out("deleteDAPolicy()::xml for node:\n" + xml);
        try{
            if (xml != null) {
                SecurityPolicyItem securityPolicyItem = SecurityPolicyHelper.getSecurityPolicyItem(xml);
                if (debug.ON) debug.out("Resource ID for DA policy being deleted: ", SecurityPolicyHelper.auditEntitlementResourceTaxonomy(securityPolicyItem.getResourceId()));


                // find the resource item matching this policy and use its alternate taxonomy, if any
                for (int i = 0; thisResourceItemList != null && i < thisResourceItemList.size(); i++) {
                    ResourceItem resourceItem = (ResourceItem) thisResourceItemList.get(i);

                    alternateDefinitionIdBasedTaxonomy = resourceItem.getAlternateResourceTaxonomy();

                    if (resourceItem.getResourceTaxonomy().equals(securityPolicyItem.getResourceId()) &&
                        resourceItem.getCapability().equals(securityPolicyItem.getCapability())) {
                        if (alternateDefinitionIdBasedTaxonomy != null) {
                            securityPolicyItem.setResourceId(alternateDefinitionIdBasedTaxonomy);
                        }
                        break;
                    }
                }

                // Remove the policy
                if (securityPolicyItem == null) {
                    InventoryLogger.error("missingPortalDAPolicy", "netuix_prop",
                                          new Object[]{oldChild.getIdentity().getTaxonomy()});
                } else {
                    try {
                        // Removal is attempted only when policyExists reports the policy, so a
                        // policy that is already gone is skipped without any log entry.
                        if(SecurityPolicyManager.policyExists(securityPolicyItem)){
                            SecurityPolicyManager.removeSecurityPolicy(securityPolicyItem);
                        }

                    }catch(PolicyNotFoundException noExist){
                        InventoryLogger.error("missingPortalDAPolicy", "netuix_prop",
                                              noExist, new Object[] {oldChild.getIdentity().getTaxonomy()});
                    } catch (PolicyRemoveException pre) {
                        // Logs the child's taxonomy and node type as message arguments. The
                        // failure is not rethrown.
                        InventoryLogger.error("deleteFailure",
                                              InventoryLogger.BUNDLE_NAME, pre,
                                              new Object[] {oldChild.getIdentity().getTaxonomy(),
                                              oldChild.getIdentity().getNodeType()});
                    }
                }
             }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
