package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.LayoutDefinition;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Inventory hierarchy for one layout definition. Its children are a localization node and, when
 * the security helper finds DA policies, a DA policy node. No entitlement node is built here.
 */
public class PortalLayoutDefnHierarchy extends ListNodeHierarchy {

    /* Debug category */
    protected static Debug debug = Debug.getInstance(PortalLayoutDefnHierarchy.class);

    protected InventoryTree       inventoryTree        = null;
    protected InventoryNode       thisNode             = null;
    
    protected LayoutDefinition    layoutDefn           = null;

    /**
     * Creates a PortalLayoutDefnHierarchy object
     * @param inventoryTree the inventory tree that this hierarchy is a part of
     * @param parentHierarchy inventory TreeNode for parent
     * @param thisNode inventory TreeNode for this node
     * @param context the inventory context containing this node's layout definition
     */
    public PortalLayoutDefnHierarchy(InventoryTree inventoryTree,
                                     InventoryNode parentHierarchy,
                                     InventoryNode thisNode,
                                     InventoryNodeContext context
                                     ) {
        super(parentHierarchy, thisNode);

        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;

        // retrieve the layout defn object from context
        if (context != null){
            // Only a LayoutDefinition stored under ATTR_LAYOUT_DEFN is kept. Anything else leaves
            // layoutDefn null, so discoverChildren adds no children. The context itself is not
            // stored.
            Object lafObj =
                context.getPrivate("ATTR_LAYOUT_DEFN");
            if (lafObj != null && lafObj instanceof LayoutDefinition){
                layoutDefn = (LayoutDefinition) lafObj;
            }
        }
    }

    /**
     * Discover child nodes of this layout node: a localization node and, if
     * policies exist, a DA policy node.
     */
    protected void discoverChildren() {
        String type             = null;
        InventoryNode node    = null;

        // The list is cleared first so repeated discovery does not append to earlier children.
        this.clearChildList();
        
        if (layoutDefn == null){
            if (debug.ON){
                debug.out("layout definition is null");
            }
            return;
        }
        if (debug.ON) debug.here();
        try {

            // add a localization child node
            type = "PF_LOC_NODE";
            InventoryNodeContext tmpContext = new InventoryNodeContext(thisNode.getInventoryContext());
            // The localization name comes from the layout file through NodeHelper.generateName,
            // not from a definition label.
            node = inventoryTree.buildNode(thisNode, type,
                                            NodeHelper.generateName(layoutDefn.getLayoutFile()) + ".Localization",
                                            tmpContext);

            if (node != null) {
                addChild(node);
            }
            
            List resourceItemList =  getResourceItemList();
            
            if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
                addDAPolicyNode(resourceItemList);
            }

        } catch (Exception e) {
            // Failures are logged, not rethrown, so a localization node added before the failure
            // stays in the list.
            InventoryLogger.error("childDiscoveryFailed",
                                   InventoryLogger.BUNDLE_NAME, e,
                                   new Object[] {
                                           thisNode.getIdentity().getTaxonomy(),
                                           thisNode.getIdentity().getNodeType()
                                   });
        }

    }

    /**
     * Only a name containing the DA policy node name is rebuilt, and without the hasDAPolicy
     * check. Every other name returns null, and a null name throws NullPointerException.
     */
    protected InventoryNode getMissingChild(String caughtName)
    {
        if (caughtName.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1){
            List resourceItemList =  getResourceItemList();
            return addDAPolicyNode(resourceItemList);
        } 
        else {
            return null;
        }
    }


    /**
     * The helper method for deriving a list of resource item for this layout defn
     * instance, basing on each of its possible capability. The list will be used 
     * for DA service queries.
     * @return a list of resource item for this layout defn instance, basing on each of its
     * possible capability.
     */
    protected List getResourceItemList() {

        // Builds one resource item per capability in DA_CAN_MANAGE_USE_DEFINITION, in array order.
        String[] caps = PortalConstants.DA_CAN_MANAGE_USE_DEFINITION;
        List capabilityNames = Arrays.asList(caps);

        String aCapability = "";
        String aResourceId = "";
        ResourceItem aResourceItem = null;
        List resourceItemList = new ArrayList();

        String aRawDefinitionIdBasedTaxonomy = null;

        for (int i = 0; i < capabilityNames.size(); i++) {
            
            aCapability = (String) capabilityNames.get(i);

            // This id ends with the layout file, while the alternate taxonomy below ends with the
            // definition id. For example, layout file "a.layout" gives
            // "portalTopLevelNode\tlibrary\tLayouts\ta.layout".
            aResourceId =
                "portalTopLevelNode\tlibrary\tLayouts\t" + 
                                    layoutDefn.getLayoutFile(); 
            
            aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(), layoutDefn.getWebAppName(),
                                             null, aResourceId, aCapability);

            // the resource created above is layout file based;
            // an alternate definition id based taxonomy is also set on it
            aRawDefinitionIdBasedTaxonomy =
                "portalTopLevelNode\tlibrary\tLayouts\t" + layoutDefn.getLayoutDefinitionId().toString(); 
            
            aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
            resourceItemList.add(aResourceItem);
        }
        if (debug.ON){
            ResourceItem resourceItem = null;
            for (int i = 0; i < resourceItemList.size(); i++){
                resourceItem = (ResourceItem) resourceItemList.get(i);
                debug.out("adding resource item: ", resourceItem);
            }
            debug.out("resource label:", layoutDefn.getLayoutFile());
        }

        return resourceItemList;
    }


    /**
     * Hands the items to the new child under RESOURCE_ITEM_LIST. Returns null and adds nothing
     * when buildNode returns null.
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
