/*
 * Builds the inventory children of a portal theme definition node: a localization node, plus a
 * delegated-administration policy service node when a DA policy exists for the theme. The theme
 * definition comes from the node context at construction, and discoverChildren adds nothing when
 * it is absent. getDAResourceItemList turns the theme into one resource item per DA capability.
 * addDAPolicyNode passes that list to the policy service child under the RESOURCE_ITEM_LIST
 * private key, where PortalDAPolicyServiceHierarchy reads it back. getMissingChild builds the same
 * policy node on demand by name.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.ThemeDefinition;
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

public class PortalThemeDefnHierarchy extends ListNodeHierarchy {
    protected static Debug debug = Debug.getInstance(PortalThemeDefnHierarchy.class);

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    
    protected ThemeDefinition themeDefn = null;
    
    public PortalThemeDefnHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, 
            InventoryNodeContext context) {
        super(parent, node);
        
        this.inventoryTree = tree;
        this.thisNode = node;

        if (context != null) {
            Object themeObj = context.getPrivate("ATTR_THEME_DEFN");
            // Any other value, or a missing attribute, leaves themeDefn null, so discoverChildren
            // adds no children.
            if (themeObj != null && themeObj instanceof ThemeDefinition) {
                this.themeDefn = (ThemeDefinition) themeObj;
            }        
        }        
    }

    protected void discoverChildren() {
        String type = null; 
        InventoryNode node = null;
        // Cleared first so repeated discovery does not duplicate children, including on the early
        // return below.
        clearChildList(); 
        
        if (this.themeDefn == null) {
            if (debug.ON) debug.out("theme definition is null");
            return;
        }

        if (debug.ON) debug.here();
        
        try {
            // Discover Portal localization node
            type = "PF_LOC_NODE";
            InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            node = this.inventoryTree.buildNode(thisNode, type, 
                    NodeHelper.generateName(this.themeDefn.getThemeFile()) + ".Localization", 
                    childContext);
            if (node != null) {
                addChild(node);
            }
            
            // **************************
            // Discover DA Policy service
            // **************************
            List resourceItemList = getDAResourceItemList();
            // The policy node is added only when the helper finds a DA policy for these items; the
            // same list is used for both the check and the node.
            if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
                addDAPolicyNode(resourceItemList);            
            }   
        }
        catch (Exception e) {
            // Any exception ends discovery at that point: children added before it remain, later
            // ones are skipped, and the error is logged with this node's taxonomy and type.
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, 
                    e, new Object[]{this.thisNode.getIdentity().getTaxonomy(),  
                                    this.thisNode.getIdentity().getNodeType()});
        }        
    }
    
    /**
     * Builds the DA policy node when the requested name contains the policy node's name, without
     * the hasDAPolicy check made in discoverChildren; any other name yields null.
     */
    protected InventoryNode getMissingChild(String name) {        
        // Find security node
        if (name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1) {
            List resourceItemList = getDAResourceItemList();
            return addDAPolicyNode(resourceItemList);
        }

        return null;
    }
    
    /**
     * Builds one ResourceItem per capability in DA_CAN_MANAGE_USE_DEFINITION; the items share the
     * same label-based resource id and alternate taxonomy and differ only in capability. For a
     * theme file blue.theme whose definition id prints as 7, the resource id is
     * portalTopLevelNode, library, Themes and blue.theme joined by tabs, and the alternate
     * taxonomy ends in 7 instead.
     */
    protected List getDAResourceItemList() {
        String[] caps = PortalConstants.DA_CAN_MANAGE_USE_DEFINITION;
        List capabilityNames = Arrays.asList(caps);
        
        String aCapability = "";
        String aResourceId = "";
        ResourceItem aResourceItem = null;
        String aRawDefinitionIdBasedTaxonomy = null;
        List resourceItemList = new ArrayList();
        
        for (int i = 0; i < capabilityNames.size(); i++) {
            aCapability = (String)capabilityNames.get(i);
            
            // "DA_CAN_MANAGE_USE_DEFINITION" label-based taxonomy that should be transformed 
            // into "DA_CAN_MANAGE_USE_DEFINITION" ID-based taxonomy
            aResourceId = "portalTopLevelNode\tlibrary\tThemes\t" + 
            this.themeDefn.getThemeFile();
            
            aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(),
                                            this.themeDefn.getWebAppName(),
                                            null,
                                            aResourceId,
                                            aCapability);

            // The ID-based taxonomy is the same as the label-based one except for the last token
            // (after the last "\t"), which is the theme definition id converted into a String
            aRawDefinitionIdBasedTaxonomy = "portalTopLevelNode\tlibrary\tThemes\t" + 
                                             this.themeDefn.getThemeDefinitionId().toString();               
            // The policy service hierarchy looks policies up by this id-based taxonomy when it is
            // non-empty, and keeps the label-based one for naming the instance nodes.
            aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
            resourceItemList.add(aResourceItem);
        }
       
        if (debug.ON) {
            for (int i = 0; i < resourceItemList.size(); i++) {
                ResourceItem resourceItem = (ResourceItem)resourceItemList.get(i);
                debug.out("adding resource item: ", resourceItem);
            }
            debug.out("resource label:", themeDefn.getThemeFile());
            
        }                
        
        return resourceItemList;
    }
    
    /**
     * Creates the DA policy service child with the item list in its private context under
     * RESOURCE_ITEM_LIST, adds it when buildNode returns a node, and returns that node or null.
     */
    protected InventoryNode addDAPolicyNode(List resourceItemList) {
        String type = null; 
        InventoryNode node = null;
        
        type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
        InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        
        node = this.inventoryTree.buildNode(thisNode, type, 
            null, childContext);
        
        if (node != null) {
            addChild(node);
        }
        
        return node;
    }
}
