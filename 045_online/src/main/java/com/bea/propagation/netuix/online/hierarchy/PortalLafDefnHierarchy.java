package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.LookAndFeelDefinition;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inventory hierarchy for one look-and-feel definition. Its children are a localization node, then
 * an entitlement node and a DA policy node, each of the last two added only when the security
 * helper finds matching policies.
 */
public class PortalLafDefnHierarchy extends ListNodeHierarchy {

    /* Debug category */
    protected static Debug debug = Debug.getInstance(PortalLafDefnHierarchy.class);

    protected InventoryTree          inventoryTree        = null;
    protected InventoryNode          thisNode             = null;
    protected InventoryNodeContext   context              = null;
    
    protected LookAndFeelDefinition   lafDefn              = null;

    /**
     * Creates a PortalLafDefnHierarchy object
     * @param inventoryTree the inventory tree that this hierarchy is a part of
     * @param parentHierarchy inventory TreeNode for parent
     * @param thisNode inventory TreeNode for this node
     * @param context the inventory context
     */
    public PortalLafDefnHierarchy(InventoryTree inventoryTree,
            InventoryNode parentHierarchy, InventoryNode thisNode,
            InventoryNodeContext context) {

        super(parentHierarchy, thisNode);

        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;

        // retrieve the laf defn object from context
        if (context != null) {
            this.context = context;
            // The definition is kept only if the private attribute holds a LookAndFeelDefinition.
            // Otherwise lafDefn stays null and discoverChildren adds no children.
            Object lafObj = context.getPrivate("ATTR_LAF_DEFN");
            if (lafObj != null && lafObj instanceof LookAndFeelDefinition){
                lafDefn = (LookAndFeelDefinition) lafObj;
            }
        }

    }

    /**
     * Discover child nodes of this LAF Defn node.
     */
    protected void discoverChildren() {
        String type             = null;
        InventoryNode node    = null;

        // The list is cleared first so that rediscovery rebuilds the children instead of appending
        // to earlier results.
        this.clearChildList();
        InventoryNodeContext tmpContext = null;

        if (lafDefn == null) {
            if (debug.ON){
                debug.out("laf definition is null");
            }
            return;
        }
        if (debug.ON) debug.here();
        try {

            // add a localization child node
            type = "PF_LOC_NODE";
            // Each child gets its own new context built from this node's context, so the private
            // entries set for one child go on that child's context object and not on this node's.
            tmpContext = new InventoryNodeContext(thisNode.getInventoryContext());
            // The localization node is named from the definition label, so label "main" gives
            // "main.Localization".
            node = inventoryTree.buildNode(thisNode, type,
                                            lafDefn.getDefinitionLabel() + ".Localization",
                                            tmpContext);
            if (node != null) {
                addChild(node);
            }
            
            // add entitlement node
            List resourceItemList = getEntitleResourceItemList();

            if (PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList)) {
                addEntitlementNode(resourceItemList);
            }

            // add da policy node
            resourceItemList = getDAResourceItemList();
            if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
                addDAPolicyNode(resourceItemList);
            }

        } catch (Exception e) {
            // Failures are logged, not rethrown, and children added before the failure stay in the
            // list.
            InventoryLogger.error("childDiscoveryFailed",
                                   InventoryLogger.BUNDLE_NAME, e,
                                   new Object[] {
                                           thisNode.getIdentity().getTaxonomy(),
                                           thisNode.getIdentity().getNodeType()
                                   });
        }

    }

    /**
     * Rebuilds a child by a substring match on its name, skipping the policy checks that
     * discoverChildren applies. The DA policy name is tested first, so a name containing both node
     * names yields the DA node. Any other name returns null, and a null name throws
     * NullPointerException.
     */
    protected InventoryNode getMissingChild(String caughtName)
    {
        if (caughtName.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1){
            if (debug.ON){
                debug.out("get missing DA policy node");
            }
            List resourceItemList = getDAResourceItemList();
            return addDAPolicyNode(resourceItemList);
        } else if (caughtName.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1){
            if (debug.ON){
                debug.out("get missing Entitlement node");
            }
            List resourceItemList = getEntitleResourceItemList();
            return addEntitlementNode(resourceItemList);
        } else {
            return null;
        }
    }

    /**
     * The helper method for deriving a list of resource item for this LAF defn
     * instance, basing on each of its possible capability. The list will be used 
     * for Entitlement service queries.
     * @return a list of resource item for this LAF defn instance, basing on each of its
     * possible capability.
     */
    protected List getEntitleResourceItemList() {
                
        // Builds one entitlement resource item per entry of LOOK_AND_FEEL_CAPS, in array order. An
        // empty array gives an empty list.
        String[] caps =
            PortalConstants.LOOK_AND_FEEL_CAPS;
        
        List resourceItemList = new ArrayList();

        ResourceItem aResourceItem = null;
        String aCapability = "";
        
        List capabilityNames = Arrays.asList(caps);

        for (int i = 0; i < capabilityNames.size(); i++) {
            
            aCapability = (String) capabilityNames.get(i);
            aResourceItem =
                ResourceTaxonomyHelper.getDefinitionResourceItem(lafDefn.getWebAppName(),
                                                                 "LookAndFeel",
                                                                 lafDefn.getDefinitionLabel(),
                                                                 aCapability);
            resourceItemList.add(aResourceItem);
        }

        return resourceItemList;

    }

    /**
     * The helper method for deriving a list of resource item for this LAF defn
     * instance, basing on each of its possible capability. The list will be used 
     * for DA service queries.
     * @return a list of resource item for this LAF defn instance, basing on each of its
     * possible capability.
     */
    protected List getDAResourceItemList() {

        // Builds one DA resource item per capability in DA_CAN_MANAGE_USE_DEFINITION, in array
        // order.
        String[] caps = PortalConstants.DA_CAN_MANAGE_USE_DEFINITION;
        List capabilityNames = Arrays.asList(caps);

        String aCapability = "";
        String aResourceId = "";
        ResourceItem aResourceItem = null;
        List resourceItemList = new ArrayList();

        String aRawDefinitionIdBasedTaxonomy = null;

        for (int i = 0; i < capabilityNames.size(); i++) {
            
            aCapability = (String) capabilityNames.get(i);

            // The id is tab-separated and does not depend on the capability, so the items in the
            // list differ only in capability. For example, label "main" gives
            // "portalTopLevelNode\tlibrary\tLook & Feels\tmain".
            aResourceId =
                "portalTopLevelNode\tlibrary\tLook & Feels\t" + lafDefn.getDefinitionLabel();
            
            aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(), lafDefn.getWebAppName(),
                                             null, aResourceId, aCapability);

            // the resource created above is definition label based;
            // an alternate definition id based taxonomy is also set on it
            aRawDefinitionIdBasedTaxonomy =
                "portalTopLevelNode\tlibrary\tLook & Feels\t" + lafDefn.getLookAndFeelDefinitionId().toString();
            
            aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
            resourceItemList.add(aResourceItem);
        }
        if (debug.ON){
            ResourceItem resourceItem = null;
            for (int i = 0; i < resourceItemList.size(); i++){
                resourceItem = (ResourceItem) resourceItemList.get(i);
                debug.out("added resource item: ", resourceItem);
            }
            debug.out("resource label:", lafDefn.getLookAndFeelFile());
        }

        return resourceItemList;
    }

    /**
     * Hands the items to the new child under RESOURCE_ITEM_LIST and builds it with a null name.
     * Returns the built node, or null when buildNode returns null, in which case no child is
     * added.
     */
    protected InventoryNode addEntitlementNode(List resourceItemList){
        String type             = null;
        InventoryNode node    = null;
        
        type = "SEC_PF_ENTITLEMENT_SERVICE_NODE";

        InventoryNodeContext tmpContext = new InventoryNodeContext(thisNode.getInventoryContext());

        tmpContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        if (debug.ON){
            for (int i = 0; i < resourceItemList.size(); i++){
                ResourceItem resourceItem = (ResourceItem) resourceItemList.get(i);
                debug.out("resource item for: " +
                          resourceItem.getResourceTaxonomy() + ":" + resourceItem.getCapability());
            }
            debug.out("node identity: " + thisNode.getIdentity().getName());
        }
        node = inventoryTree.buildNode(thisNode, type, null, tmpContext);

        if (node != null) {
            addChild(node);
        }

        return node;
    }

    /**
     * Same contract as addEntitlementNode, but for the DA policy node type.
     */
    protected InventoryNode addDAPolicyNode(List resourceItemList){
        String type             = null;
        InventoryNode node    = null;

        type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
        InventoryNodeContext tmpContext = new InventoryNodeContext(thisNode.getInventoryContext());

        tmpContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        node = inventoryTree.buildNode(thisNode, type, null, tmpContext);

        if (node != null) {
            addChild(node);
        }

        return node;

    }
}
