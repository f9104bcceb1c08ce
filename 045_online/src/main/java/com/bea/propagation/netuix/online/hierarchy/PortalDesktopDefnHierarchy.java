package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.CommunityDefinition;
import com.bea.netuix.application.definition.DesktopDefinition;
import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.identifier.DesktopPath;
import com.bea.netuix.application.identifier.PortalPath;
import com.bea.netuix.application.instance.internal.DesktopInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.CommunityManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ScalingListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode;
import com.bea.propagation.netuix.online.util.InventoryDbServices;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This object is a hierarchy which builds the hierarchy of objects for a desktop
 * definition leading up to the tree of Objects available for propagation.
 * These objects will in turn invoke their hierarchies and so on.
 */ 
public class PortalDesktopDefnHierarchy extends ScalingListNodeHierarchy {
    
    protected static Debug debug = Debug.getInstance(PortalDesktopDefnHierarchy.class);
    
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNodeContext context = null;
    protected DesktopDefinition desktopDefinition = null;
    
    
    /**
     * PortalDesktopDefnHierarchy constructor
     * @param  Handle to the top-level inventory tree
     * @param  Parent inventory node 
     * @param  Current node connecting this inventory node
     * @param  Current InventoryNodeContext
     */    
    public PortalDesktopDefnHierarchy(InventoryTree inventoryTree,
                               InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
        
        super(parent, node);
        
        if (debug.ON) debug.here();
        
        this.inventoryTree = inventoryTree;
        this.thisNode = node;
       
        if (context != null) {
            this.context = context;
            // Any value that is absent or not a DesktopDefinition leaves desktopDefinition null,
            // and discoverChildren then adds nothing.
            Object desktopObj = context.getPrivate("ATTR_DESKTOP_DEFN");
            if ((desktopObj != null) && (desktopObj instanceof DesktopDefinition)) {
                this.desktopDefinition = (DesktopDefinition)desktopObj;
            }
        }
    }
    
    
    /**
     * Discover the desktop, localization, community info, entitlement and
     * DA policy child nodes.
     */
    protected void discoverChildren() {
        
        // Returning before clearChildList leaves any child list from an earlier discovery as it
        // was.
        if (desktopDefinition == null) {
            if (debug.ON) debug.out("desktop definition is null");
            return;
        }
        if (debug.ON) debug.here();
        
        String type = null;
        InventoryNode node = null;
        DesktopDefinitionId desktopDefinitionId = null;
        DesktopInstanceInternal desktopInstance = null;
        clearChildList();
        thisNode.getIdentity().getTaxonomy();
        String thisType = thisNode.getIdentity().getNodeType();
        // Both taxonomies are built outside the try, so an exception while building them is not
        // caught and logged below and reaches the caller.
        String daTaxonomy = getDAResourceString(thisType, desktopDefinition);
        String entitlementTaxononmy = getEntitlementResourceString(thisType, desktopDefinition);

        try {
            InventoryNodeContext childContext = null;
            desktopDefinitionId = desktopDefinition.getDesktopDefinitionId();
            String label = null;
            type = "PF_DESKTOP_NODE";
            
            // A desktop node is added only when a default instance exists. With desktop path "d1",
            // a user "u1" gives "d1.u1.CustomDesktop", and no user gives "d1.DefaultDesktop".
            desktopInstance = InventoryDbServices.getDefaultDesktopInstance(desktopDefinitionId);
            if (desktopInstance != null) {
                if (desktopInstance.getUsername() != null) {
                    label = desktopDefinitionId.getDesktopPath().getPath() + 
                            "." + desktopInstance.getUsername()  + ".CustomDesktop";
                }
                else {
                     label = desktopDefinitionId.getDesktopPath().getPath() + ".DefaultDesktop";
                }
                // This context is built from the constructor's context, not from the node's
                // context. PortalDesktopHierarchy reads "ATTR_DESKTOP_INSTANCE" from the private
                // part and "DA_DESKTOP_TAXONOMY" from the shared part, so these keys must match
                // there. this.context is never null here, because a null context leaves
                // desktopDefinition null.
                childContext = new InventoryNodeContext(this.context);
                childContext.putPrivate("ATTR_DESKTOP_INSTANCE", desktopInstance);
                childContext.putShared("DESKTOP_DEFN_ID", desktopDefinitionId);
                childContext.putShared("ENTITLEMENT_DESKTOP_PATH", entitlementTaxononmy);
                childContext.putShared("DA_DESKTOP_TAXONOMY", daTaxonomy);
                node = inventoryTree.buildNode(thisNode, type, label, childContext); 
                if (node != null) {
                    addChild(node);
                }
            }
            // The localization node is attempted for every desktop definition, whether or not a
            // default instance was found.
            type = "PF_LOC_NODE";
            label = desktopDefinition.getDesktopDefinitionId().getDesktopPath().getPath() + ".Localization";
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            node = inventoryTree.buildNode(thisNode, type, label, childContext);
            if (node != null)
                addChild(node);
            
            // Community Nodes
            String thisNodeType = thisNode.getIdentity().getNodeType();
            
            // The community lookup runs only for community and community template nodes. Other
            // node types skip straight to the security nodes.
            if (thisNodeType.equals("PF_COMMUNITY_TEMPLATE_NODE") || 
                thisNodeType.equals("PF_COMMUNITY_NODE")) {
                
                String webapp = desktopDefinitionId.getWebAppName();
                String portalPath = desktopDefinitionId.getPortalPath().getPath();
                String desktopPath = desktopDefinitionId.getDesktopPath().getPath();

                CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
                CommunityManager pcm = PortalFrameworkManagerHelper.getCommunityManager();
                CommunityDefinition community = pcm.getCommunity(cc, 
                        webapp, PortalPath.createPortalPath(portalPath), 
                        DesktopPath.createDesktopPath(desktopPath), true);
                
                // A missing community, or a community info node that could not be built, is logged
                // under "netuix_prop" with the node name, portal path and desktop path. Discovery
                // then continues with the security nodes.
                if (community != null) {
                    
                    // Community Info
                    type = "PF_COMMUNITY_INFO_NODE";
                    childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                    childContext.putShared("ATTR_COMMUNITY", community);
                    node = inventoryTree.buildNode(thisNode, type, 
                            desktopDefinition.getDesktopDefinitionId().getDesktopPath().getPath() + ".CommunityInfo", childContext);
                    
                    if (node != null) {
                        addChild(node);
                    } else {
                        InventoryLogger.error("communityCreationFailure", 
                               "netuix_prop", new Object[] {thisNode.getIdentity().getName(), portalPath, desktopPath});                          
                    }
                    
                } else {
                    InventoryLogger.error("nullCommunity", "netuix_prop", 
                            new Object[] {thisNode.getIdentity().getName(), portalPath, desktopPath});                          
                }
            }

            // Entitlement Service node  -- there is only one Entitlement Service node
            //  with a list of resource items
            List resourceItemList = getEntitleResourceItemList();
            // Add this node if entitlement exist for this taxonomy
            if (PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList))
                addEntitlementNode(resourceItemList);
            
            // Admin Policy Services node -- there is only one DA Policy Service node
            //    with a list of resource items
           resourceItemList = getDAResourceItemList();
           // Add this node if DA policy exist for this taxonomy
           if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList))
               addDAPolicyNode(resourceItemList);
        }
        catch (Exception e) {
            InventoryLogger.error("childDiscoveryFailed", 
                    InventoryLogger.BUNDLE_NAME, e, new Object[] { 
                            thisNode.getIdentity().getTaxonomy(), 
                            thisNode.getIdentity().getNodeType() });
        }
    }
    
    /** 
     * @param  Node name to get
     * @see com.bea.propagation.framework.Hierarchy#getMissingChild(java.lang.String)
     */  
    protected InventoryNode getMissingChild(String nodeName) {
        // Rebuild a security service node that is missing from the child list.

        if (nodeName.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1) {
             // This if for the missing DA_POLICY Service Node
            List resourceItemList = getDAResourceItemList();
            // The node is rebuilt and added without the hasDAPolicy check used during discovery.
            return addDAPolicyNode(resourceItemList);
        } else if (nodeName.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1) {
            if (debug.ON) debug.out("get missing Entitlement node");
                // This is for missing Entitlement Service Node
            List resourceItemList = getEntitleResourceItemList();
            // The node is rebuilt and added without the hasEntitlement check used during
            // discovery.
            return addEntitlementNode(resourceItemList);
        }
        
        return null;
    }
    
    /**
     * Get the resource item list for an Entitlement Service node
     */
    protected List getEntitleResourceItemList() {
        // The resource item list for a Entitlement node will have a number of resource items.
        //  Each resource item corresponds to a particular desktop capability
        //  for this resource.
        String[] caps = PortalConstants.DESKTOP_CAPS;
        String aCapability = "";
        
        String thisType = thisNode.getIdentity().getNodeType();
        // The resource id is the entitlement taxonomy, which does not contain the web app name.
        // The web app is passed separately below.
        String desktopId = getEntitlementResourceString(thisType, desktopDefinition);
        
        // Templates use a different resource type than desktops
        String resourceType="Desktop";
        // Only desktop and community templates use "com_bea_p13n". Desktop and community nodes use
        // "Desktop".
        if (thisType.equals("PF_DESKTOP_TEMPLATE_NODE") || thisType.equals("PF_COMMUNITY_TEMPLATE_NODE"))
            resourceType = "com_bea_p13n";

        List resourceItemList = new ArrayList();
        ResourceItem aResourceItem = null;
       
        List capabilityNames = Arrays.asList(caps);
        // Builds one resource item for each entry of DESKTOP_CAPS, in array order.
        for (int index=0; index < capabilityNames.size(); index++) {
            aCapability = (String)capabilityNames.get(index);
            aResourceItem = ResourceTaxonomyHelper.getInstanceResourceItem(desktopDefinition.getDesktopDefinitionId().getWebAppName(), 
                    resourceType, desktopId, null, aCapability);
            if (debug.ON) debug.out("Adding resource item: ",aResourceItem.toString());
            resourceItemList.add(aResourceItem);
        }
        
        return resourceItemList;
    }
    
    /**
     * Get the resource item list for an DA Policy Service node
     */
    protected List getDAResourceItemList() {
        // The resource item list for a DA policy node will have only one resource item
        //   corresponding to the "Can Manage" capability of this resource
        
        DesktopDefinitionId desktopDefinitionId = desktopDefinition.getDesktopDefinitionId();
        String aCapability = "Can Manage";
        ResourceItem aResourceItem = null;
        List resourceItemList = new ArrayList();
        
       // add the da policy for "portalTopLevelNode"
        String thisType = thisNode.getIdentity().getNodeType();
        // Unlike the entitlement list, this id is the full DA taxonomy from getDAResourceString.
        String aResourceId = getDAResourceString(thisType, desktopDefinition);
                
        aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(),
                desktopDefinitionId.getWebAppName(), null, aResourceId, aCapability);
        // The item is built with no alternate taxonomy.
        aResourceItem.setAlternateResourceTaxonomy(null);
        resourceItemList.add(aResourceItem);
        
        if (debug.ON) {
            for (int i=0; i<resourceItemList.size(); i++) {
                ResourceItem resourceItem = (ResourceItem)resourceItemList.get(i);
                debug.out("added resource item: ", resourceItem);
            }
            debug.out("resource label:", aResourceId);
        }
        
        return resourceItemList;
     }

    
    /**
     * Add the entitle resource item list as a child of the node.  Used 
     * for lazy discovery.
     */
    protected InventoryNode addEntitlementNode(List resourceItemList) {
        // Build the Entitlement Service Node
        String type= "SEC_PF_ENTITLEMENT_SERVICE_NODE";
        InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
                
        if (debug.ON) {
            for (int i=0; i<resourceItemList.size(); i++) {
                ResourceItem resourceItem = (ResourceItem)resourceItemList.get(i);
                debug.out("resource item for: " + resourceItem.getResourceTaxonomy() + ":" + resourceItem.getCapability());
            }
            debug.out("node identity: " + thisNode.getIdentity().getName());
        }
        
        // No label is passed, unlike the other children of this node.
        InventoryNode node = inventoryTree.buildNode(thisNode, type, null, childContext);
        
        if (node != null)
            addChild(node);
        
        // Returns null if the node could not be built, so getMissingChild then returns null too.
        return node;
    }
   
    
    /**
     * Add the DA policy resource item list as a child of the node.  Used 
     * for lazy discovery.
     */
    protected InventoryNode addDAPolicyNode(List resourceItemList) {
        // Build the DA Policy Service Node
        String type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
        InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);

        // No label is passed, matching the entitlement service node.
        InventoryNode node = inventoryTree.buildNode(thisNode, type, null, childContext);
        
        if (node != null)
            addChild(node);
        
        // Returns null if the node could not be built, so getMissingChild then returns null too.
        return node;
    }


    /**
     * Get the DA resource taxonomy string for the given node type and desktop definition
     */
    public static String getDAResourceString(String nodeType, DesktopDefinition desktopDefinition) {
        String webappName = desktopDefinition.getDesktopDefinitionId().getWebAppName();
        String portalPath = desktopDefinition.getDesktopDefinitionId().getPortalPath().getPath();
        String desktopPath = desktopDefinition.getDesktopDefinitionId().getDesktopPath().getPath();
        // Parts are separated by tabs, except the last part, where web app, portal path and
        // desktop path are joined directly. Web app "w", portal "/p" and desktop "/d" give
        // "portalTopLevelNode\tportal\t/p\tw/p/d" for a plain desktop, or
        // "portalTopLevelNode\tportal\t/p\tTemplate\tDESKTOP\tw/p/d" for a desktop template.
        String delimiter = "\t";
        String DADesktopTaxonomy = null;
        // The base already ends with the delimiter, so the portal path follows it directly.
        String daBase= "portalTopLevelNode\tportal" + delimiter;
        String template = "Template";
        String desktopTemplate ="DESKTOP";
        String communityTemplate ="COMMUNITY";
                
        if (nodeType.equals("PF_DESKTOP_TEMPLATE_NODE")) {
            DADesktopTaxonomy = daBase + portalPath + delimiter + 
                    template + delimiter + desktopTemplate + delimiter + 
                    webappName+ portalPath+ desktopPath;
        }else if (nodeType.equals("PF_COMMUNITY_TEMPLATE_NODE")) {
            DADesktopTaxonomy = daBase + portalPath + delimiter + 
                    template + delimiter + communityTemplate + delimiter +
                    webappName+ portalPath+ desktopPath;
        }else {
            // Every node type other than the two template types, including community nodes, gets
            // the plain desktop form.
            DADesktopTaxonomy = daBase+ portalPath +delimiter+ 
            webappName+ portalPath+ desktopPath;
        } 
        
        return DADesktopTaxonomy;
     }


    /**
     * Get the entitlement resource taxonomy string for the given node type and desktop definition
     */
    public static String getEntitlementResourceString(String nodeType, DesktopDefinition desktopDefinition) {
        // The Entitlement desktop path depends on whether it is deskop, desktop template or 
        // community template
        String delimiter = "\t";
        String portalPath = desktopDefinition.getDesktopDefinitionId().getPortalPath().getPath();
        String desktopPath = desktopDefinition.getDesktopDefinitionId().getDesktopPath().getPath();
        // Portal "/p" and desktop "/d" give "/p\t/d". A desktop template gives
        // "Template\tDESKTOP\t/p\t/d", and a community template gives
        // "Template\tCOMMUNITY\t/p\t/d".
        String portalPlusDesktop = portalPath + delimiter + desktopPath;
        String templateBase = "Template";
        String entitlementTaxonomy = null;
               
        if (nodeType.equals("PF_DESKTOP_TEMPLATE_NODE")) {
            entitlementTaxonomy = templateBase + delimiter +  "DESKTOP"+ delimiter+ portalPlusDesktop;
        }else if (nodeType.equals("PF_COMMUNITY_TEMPLATE_NODE")) {
            entitlementTaxonomy = templateBase + delimiter +  "COMMUNITY"+ delimiter+ portalPlusDesktop;
        }else {
            entitlementTaxonomy = portalPlusDesktop;
        }                
        
        return entitlementTaxonomy;
    }
}
