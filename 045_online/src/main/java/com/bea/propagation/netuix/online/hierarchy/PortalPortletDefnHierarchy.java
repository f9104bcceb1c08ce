/*
 * Builds the inventory children of one portlet definition node. The constructor takes the
 * definition from the ATTR_PORTLET_DEFN private attribute. discoverChildren loads the definition's
 * primary instance, builds a local or WSRP portlet instance node from it, and then builds a
 * localization node. It adds entitlement and delegated administration policy nodes only when the
 * security helper reports policies for their resource items. getMissingChild rebuilds either
 * security node by name through the same item-list builders and node adders that discovery uses.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.PortletDefinition;
import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortalCustomizationManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.locator.WSRPPortletLocator;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PortalPortletDefnHierarchy extends ListNodeHierarchy {

    // debug
    protected static Debug debug = Debug
            .getInstance(PortalPortletDefnHierarchy.class);

    // Declarations

    protected InventoryTree inventoryTree = null;

    protected InventoryNode thisNode = null;

    protected InventoryNode parentNode = null;

    protected InventoryNodeContext context = null;

    /**
     * Definition whose children are discovered; null when the context lacks ATTR_PORTLET_DEFN, in
     * which case the first call in discoverChildren throws and the failure is only logged.
     */
    protected PortletDefinition portletDefn = null;

    // Constructors

    public PortalPortletDefnHierarchy(InventoryTree tree,
            InventoryNode parent, InventoryNode node,
            InventoryNodeContext context) {
        super(parent, node);

        if (debug.ON) {
            debug.here();
        }

        this.inventoryTree = tree;
        this.thisNode = node;
        this.parentNode = parent;
        this.context = context;

        if (context != null) {
            Object portletObj = context.getPrivate("ATTR_PORTLET_DEFN");

            if (portletObj != null) {
                // The cast requires a PortletDefinition; any other attribute type fails with
                // ClassCastException at construction.
                portletDefn = (PortletDefinition) portletObj;
            }
        }

    }

    /**
     * Discover all nodes that are children of the current node and use the
     * Inventory Tree's buildNode(...) method to populate these nodes.
     */
    protected void discoverChildren() {

        if (debug.ON) {
            debug.here();
        }

        // purpose: Nodes
        String type = null;
        InventoryNode node = null;
        // Children are rebuilt from an empty list on each discovery.
        this.clearChildList();

        // purpose: context for childNodes
        InventoryNodeContext childContext = null;

        PortletInstanceInternal portletInst = null;

        // Both hierarchies obtain their managers and customization context through the same
        // helper.
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortalCustomizationManager pcm = PortalFrameworkManagerHelper.getPortalCustomizationManager();

        try {

            // The primary instance of the definition supplies the producer handle and, for WSRP
            // portlets, the locator.
            portletInst = (PortletInstanceInternal)pcm.getPortletInstance(cc, portletDefn.getPrimaryInstanceId());

            InventoryLocator locator = null;
            String name = portletDefn.getDefinitionLabel();
            String producerHandle = portletInst.getProducerHandle();
            // A null producer handle marks a local portlet, built with a null locator; any
            // producer handle makes it a WSRP portlet, whose node also gets a WSRPPortletLocator
            // built from the primary instance.
            if (producerHandle == null) {
                type = "PF_PORTLET_NODE";
            } else {
                type = "PF_WSRP_PORTLET_NODE";
                // set the instance locator for this node, based on the
                // primary instance of the definition
                locator = new WSRPPortletLocator(portletInst);
            }

            childContext = new InventoryNodeContext(thisNode
                    .getInventoryContext());
            // The instance is stored with putShared, while every other attribute in these
            // hierarchies uses putPrivate.
            childContext.putShared("ATTR_PORTLET_INSTANCE", portletInst);

            // Child names join the definition label with .PortletInst here and with .Localization
            // below; a null result from buildNode is skipped.
            node = inventoryTree.buildNode(thisNode, type, name
                    + ".PortletInst", childContext, locator);
            if (node != null) {
                addChild(node);
            }

            type = "PF_LOC_NODE";
            childContext = new InventoryNodeContext(thisNode
                    .getInventoryContext());

            node = inventoryTree.buildNode(thisNode, type, name + ".Localization", childContext);
            if (node != null) {
                addChild(node);
            }

            // Add an entitlement node
            List resourceItemList = getEntitleResourceItemList();
            if (PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList)) {
                addEntitlementNode(resourceItemList);
            }

            // Add DA Policy Node
            resourceItemList = getDAResourceItemList();
            if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
                addDAPolicyNode(resourceItemList);
            }

        } catch (Exception e) {
            // Any exception, including one from a null definition or instance, is logged with this
            // node's taxonomy and type and not rethrown; children built before it remain in the
            // list.
            InventoryLogger.error("childDiscoveryFailed",
                    InventoryLogger.BUNDLE_NAME, e, new Object[] {
                            thisNode.getIdentity().getTaxonomy(),
                            thisNode.getIdentity().getNodeType() });
        }

    }

    /**
     * Returns a missing child, rebuilding the DA policy or entitlement node
     * whose name matches.
     * 
     * @param name
     *            - the name of the child to recreate.
     * @return the recreated inventory node, or null if the name matches
     *         neither node.
     */
    protected InventoryNode getMissingChild(String name) {
        // purpose: Node to be checked
        InventoryNode node = null;

        // Matching is by substring and the DA check runs first, so a name containing both node
        // names rebuilds the DA node. Neither branch applies the policy check used in discovery,
        // and each adder also adds the node to the child list.
        if (name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1) {
            List resourceItemList = getDAResourceItemList();
            node = addDAPolicyNode(resourceItemList);
            return node;
        }

        if (name.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1) {
            if (debug.ON) {
                debug.out("get missing Entitlement node");
            }
            List resourceItemList = getEntitleResourceItemList();
            node = addEntitlementNode(resourceItemList);
            return node;
        }

        return null;
    }

    /**
     * Items for the portlet's own capabilities under resource type Portlet come first, then items
     * for WSRP remote capabilities under WSRP_REMOTE_PORTLET, all keyed by definition label and
     * web app name. The list length is the two capability arrays' lengths combined, and no
     * alternate taxonomy is set.
     */
    protected List getEntitleResourceItemList() {
        String[] caps = PortalConstants.PORTLET_CAPS;
        List resourceItemList = new ArrayList();
        String aCapability = "";

        List capabilityNames = Arrays.asList(caps);
        ResourceItem aResourceItem = null;
        for (int i = 0; i < capabilityNames.size(); i++) {
            aCapability = (String) capabilityNames.get(i);
            aResourceItem = ResourceTaxonomyHelper.getDefinitionResourceItem(
                    portletDefn.getWebAppName(), "Portlet",
                    portletDefn.getDefinitionLabel(), aCapability);
            resourceItemList.add(aResourceItem);
        }

        String[] remoteCaps = PortalConstants.WSRP_REMOTE_PORTLET_CAPS;
        List remoteCapabilityNames = Arrays
                .asList(remoteCaps);
        for (int i = 0; i < remoteCapabilityNames.size(); i++) {
            aCapability = (String) remoteCapabilityNames.get(i);
            aResourceItem = ResourceTaxonomyHelper.getDefinitionResourceItem(
                    portletDefn.getWebAppName(), "WSRP_REMOTE_PORTLET",
                    portletDefn.getDefinitionLabel(), aCapability);
            resourceItemList.add(aResourceItem);
        }

        return resourceItemList;
    }

    /**
     * One item per delegated administration capability. For a label Weather the resource ID is
     * portalTopLevelNode, library, All Portlets and Weather joined by tabs; the alternate taxonomy
     * ends in the definition ID instead.
     */
    protected List getDAResourceItemList() {

        String[] caps = PortalConstants.DA_CAN_MANAGE_CREATE_REMOVE_INSTANCES;

        List capabilityNames = Arrays.asList(
                caps);

        String aCapability = "";
        String aResourceId = "";
        List resourceItemList = new ArrayList();
        ResourceItem aResourceItem = null;
        String aRawDefinitionIdBasedTaxonomy = null;

        for (int i = 0; i < capabilityNames.size(); i++) {

            aCapability = (String) capabilityNames.get(i);
            aResourceId = "portalTopLevelNode" + "\t"
                    + "library" + "\t"
                    + "All Portlets" + "\t"
                    + portletDefn.getDefinitionLabel();
            // Items use the application name from ApplicationHelper and the definition's web app
            // name; the resource ID is the same for every capability.
            aResourceItem = new ResourceItem(ApplicationHelper
                    .getApplicationName(), portletDefn.getWebAppName(),
                    null, aResourceId, aCapability);
            aRawDefinitionIdBasedTaxonomy = "portalTopLevelNode" + "\t"
                    + "library" + "\t"
                    + "All Portlets" + "\t"
                    + portletDefn.getPortletDefinitionId().toString();
            aResourceItem
                    .setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
            resourceItemList.add(aResourceItem);
        }

        if (debug.ON) {
            for (int i = 0; i < resourceItemList.size(); i++) {
                ResourceItem resourceItem = (ResourceItem) resourceItemList
                        .get(i);
                debug.out("adding resource item: ", resourceItem);
            }
        }

        return resourceItemList;
    }

    /**
     * Builds the unnamed entitlement node with the items under RESOURCE_ITEM_LIST and adds it when
     * buildNode returns non-null. It returns the node, possibly null, which getMissingChild hands
     * back as is.
     */
    protected InventoryNode addEntitlementNode(List resourceItemList) {

        // purpose: Node to be checked
        InventoryNode node = null;
        // purpose: Nodes
        String type = null;

        // purpose: Attributes of Nodes
        InventoryNodeContext context = null;

        type = "SEC_PF_ENTITLEMENT_SERVICE_NODE";
        context = new InventoryNodeContext(thisNode
                .getInventoryContext());
        context.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        if (debug.ON) {
            for (int i = 0; i < resourceItemList.size(); i++) {
                ResourceItem resourceItem = (ResourceItem) resourceItemList
                        .get(i);
                debug.out("resource item for: "
                        + resourceItem.getResourceTaxonomy() + ":"
                        + resourceItem.getCapability());
            }
            debug.out("node identity: "
                    + thisNode.getIdentity().getName());
        }
        node = inventoryTree.buildNode(thisNode, type, null, context);
        if (node != null) {
            addChild(node);
        }

        return node;
    }

    /**
     * Works like addEntitlementNode for the admin policy node type, without debug output, and
     * likewise returns null when buildNode does.
     */
    protected InventoryNode addDAPolicyNode(List resourceItemList) {
        // purpose: Node to be checked
        InventoryNode node = null;
        // purpose: Nodes
        String type = null;

        // purpose: Attributes of Nodes
        InventoryNodeContext context = null;
        type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";

        context = new InventoryNodeContext(thisNode.getInventoryContext());
        context.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        node = inventoryTree.buildNode(thisNode, type, null, context);
        if (node != null) {
            addChild(node);
        }

        return node;
    }

}
