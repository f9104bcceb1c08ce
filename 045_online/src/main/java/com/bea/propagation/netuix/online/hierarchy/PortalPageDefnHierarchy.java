/*
 * Builds the child nodes of one portal page in a propagation inventory tree. The constructor takes
 * the page definition from the node context, and discoverChildren reads the page view to build
 * several kinds of child: a member node for each book and portlet, a localization node,
 * entitlement and DA policy nodes when the security helpers report data, and a placeholder
 * entitlement container whose context carries the collected placeholder policies. getMissingChild
 * rebuilds the entitlement or DA policy node on demand by name. Every child gets a fresh context
 * derived from this node's inventory context and is added only when the tree returns a non-null
 * node.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.internal.PageDefinitionInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementHelper;
import com.bea.netuix.application.manager.entitlements.PortalEntitlementResource;
import com.bea.netuix.application.manager.persistence.PageDefinitionManager;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.netuix.application.view.PlaceholderView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.entitlements.management.SecurityPolicyManager;
import com.bea.p13n.entitlements.policy.SecurityPolicyItem;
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
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * pageDefn stays null when the context lacks the page attribute; discoverChildren then produces no
 * children, and the resource-item builders would fail on first use.
 */
public class PortalPageDefnHierarchy extends ListNodeHierarchy {
    protected static Debug debug = Debug.getInstance(PortalPageDefnHierarchy.class);

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected PageDefinitionInternal pageDefn = null;

    /**
     * Being a compile-time false constant, it turns startTime and endTime into no-ops; it must be
     * changed in the source to get timing output.
     */
    public static final boolean enableTimings = false;

    public PortalPageDefnHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
        super(parent, node);
        inventoryTree = tree;
        thisNode = node;
        if(context != null) {
            Object pageObj = context.getPrivate("ATTR_PAGE_DEFN");
            // A value of any other type under ATTR_PAGE_DEFN is ignored and leaves pageDefn null.
            if(pageObj != null && pageObj instanceof PageDefinitionInternal ) {
                pageDefn = (PageDefinitionInternal)pageObj;
            }
        }
    }

    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;
        InventoryNodeContext childContext = null;

        // The list is cleared before the null check, so rediscovering with no page definition
        // leaves the node with no children rather than stale ones.
        clearChildList();

        PageView pageView = null;


        if(pageDefn == null) {
            if(debug.ON) { debug.out("page definition is null"); }
            return;
        }

        if(debug.ON) { debug.here(); }

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PageDefinitionManager bdm = PortalFrameworkManagerHelper.getPageDefinitionManager();

        // The name prefix of this node becomes the base of the localization child's name, as
        // baseName + ".Localization".
        String baseName = NodeHelper.getNodeNamePrefix(thisNode.getIdentity().getName());

        try {
            // place members
            startTime();
            // The view is fetched by page definition id through the helper's customization
            // context; the books, portlets and placeholders below all come from this one view.
            pageView = bdm.getPageView(cc, pageDefn.getPageDefinitionId());
            endTime("getPageView");
            type = "PF_PAGEMEMBER_NODE";

            startTime();
            BookView[] bookViews = pageView.getBookViews();
            endTime("getBookViews");
            if(debug.ON) {
                debug.out("Found " + ((bookViews!=null)?(""+bookViews.length):"no")  + " books on the page");
            }
            if(bookViews != null) {
                for(int i = 0; i < bookViews.length; i++) {
                    // Books are named by their definition label, so a book labelled "main" yields
                    // a member node named "main.PageMember".
                    String label = ((NavigableView)bookViews[i]).getDefinitionLabel();
                    childContext =
                        new InventoryNodeContext(thisNode.getInventoryContext());
                    childContext.putPrivate("ATTR_PLACEABLE_VIEW", bookViews[i]);
                    node = inventoryTree.buildNode(thisNode, type, label + ".PageMember", childContext);
                    if(node != null) {
                        addChild(node);
                    }
                }
            }

            type = "PF_PAGEMEMBER_NODE";

            startTime();
            PortletView[] portletViews = pageView.getPortletViews();
            endTime("getPortletViews");
            if(debug.ON) {
                debug.out("Found " + ((portletViews!=null)?(""+portletViews.length):"no")  + " portlets on the page");
            }
            if(portletViews != null) {
                String label = null;
                for(int i = 0; i < portletViews.length; i++) {
                    PortletView pltView = portletViews[i];
                    // Portlets are named by their instance label rather than a definition label,
                    // again with the ".PageMember" suffix.
                    label = pltView.getInstanceLabel();
                    childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                    childContext.putPrivate("ATTR_PLACEABLE_VIEW", pltView);
                    node = inventoryTree.buildNode(thisNode, type, label + ".PageMember", childContext);
                    if(node != null) {
                        addChild(node);
                    }
                }
            }

            type = "PF_LOC_NODE";
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            node = inventoryTree.buildNode(thisNode, type, baseName + ".Localization", childContext);
            if(node != null) {
                addChild(node);
            }

            // Add Page Entitlement Allow/Deny Container Node
            List resourceItemList = getEntitleResourceItemList();
            // The entitlement container is added only when the helper finds entitlement data for
            // the page's capabilities, so pages without policies get no such child.
            if(PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList)) {
                addEntitlementNode(resourceItemList);
            }

            //Add Page DA Policy Node if there are policies defined.
            resourceItemList = getDAResourceItemList();
            // Same pattern for DA policies, using the resource items built from the DA capability
            // list.
            if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
            	addDAPolicyNode(resourceItemList);
            }

            //Add Placeholder Entitlement Allow/Deny Container
            //now this container node can not be directly created here,
            //because we need all the entitlements data of  placeholders on this page
            //and add them as the context parameter of this container node
            type = "SEC_PF_PLACEHOLDER_SERVICE_NODE";
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            PortalEntitlementResource resource = null;
            SecurityPolicyItem aReturnedSecurityPolicyItem = null;
            HashMap labelToIdMap = new HashMap();
            List securityPolicyItems = new ArrayList();
            PlaceholderView[] placeholderViews = pageView.getPlaceholderViews();
            String entAppName = ApplicationHelper.getApplicationName();
            String webAppName = pageView.getWebAppName();
            for(int i=0;i < placeholderViews.length;i++){
				PlaceholderView aPlaceholderView = placeholderViews[i];
				resource = PortalEntitlementHelper.createPlaceholderDefinitionResource(webAppName,pageView.getPageDefinitionId(),
						                                aPlaceholderView.getPlaceholderDefinitionId(),"edit");

                childContext = new InventoryNodeContext(thisNode.getInventoryContext());

                String pageDefinitionLabel = pageView.getPageDefinition().getDefinitionLabel();
                String markupLabel = placeholderViews[i].getMarkupView().getName();
                // Placeholders are keyed by page label plus markup name, so page "home" with
                // markup "left" gives "home__left".
                String labelBasedTaxonomy = pageDefinitionLabel + "__" + markupLabel;
                String listFileName = labelBasedTaxonomy + "__" + "PlaceholderEntitlement";
                listFileName = listFileName.replaceAll("&", "And");

                // Records which resource name each label-based key stands for; two placeholders
                // sharing a markup name would map to the same key, and the later one wins.
                labelToIdMap.put(labelBasedTaxonomy,resource.getResourceName());

                SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
                securityPolicyItem.setEntAppName(entAppName);
				securityPolicyItem.setWebAppName(webAppName);
				securityPolicyItem.setResourceId(resource.getResourceName());
				securityPolicyItem.setCapability("edit");
				// Looks up the "edit" policy of the placeholder; only a policy that is returned
				// and reported as existing is kept.
				aReturnedSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);
                if (aReturnedSecurityPolicyItem != null && SecurityPolicyManager.policyExists(aReturnedSecurityPolicyItem)) {
    				// The resource id is rewritten to the label-based key so the container node
    				// can recover the real resource name through labelToIdMap.
    				aReturnedSecurityPolicyItem.setResourceId(labelBasedTaxonomy);
    				securityPolicyItems.add(aReturnedSecurityPolicyItem);
				}
            }

            //put the placeholder policies and the label to id map
            //into the childContext
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            // The container is built even when no placeholder has a policy, in which case it
            // receives an empty list and an empty map.
            childContext.putPrivate("PLACEHOLDER_SECURITY_POLICY_ITEM_LIST",securityPolicyItems);
            childContext.putPrivate("PLACEHOLDER_LABEL_ID_MAP",labelToIdMap);

            // A null name is passed here, as for the entitlement and DA policy nodes, so the tree
            // decides the name for these service nodes.
            node = inventoryTree.buildNode(thisNode, type,null, childContext);
            if(node != null) {
                addChild(node);
            }

        }
        catch(Exception e) {
            // Any exception stops discovery at that point; children added before it stay in the
            // list, and the error is logged with this node's taxonomy and type.
            InventoryLogger.error("childDiscoveryFailed",
                                  InventoryLogger.BUNDLE_NAME, e,
                                  new Object[]{thisNode.getIdentity().getTaxonomy(),
                                               thisNode.getIdentity().getNodeType()}
                                  );
        }
    }


    /**
     * Matches by substring, checking the DA policy node name first, so a name containing both
     * picks the DA node. Unlike discoverChildren, it builds the node without checking whether any
     * policy or entitlement exists; unknown names give null.
     */
    protected InventoryNode getMissingChild(String name) {
        if(name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1) {

            List resourceItemList = getDAResourceItemList();
            return addDAPolicyNode(resourceItemList);
        }
        else if(name.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1) {
            if(debug.ON) { debug.out("get missing Entitlement node"); }
            List resourceItemList = getEntitleResourceItemList();
            return addEntitlementNode(resourceItemList);
        }
        return null;
    }

    /**
     * Get the capabilities for the Page and return as ResourceItem list
     */
    protected List getEntitleResourceItemList() {
        // One resource item is built per page capability, in the order of the constant array, all
        // for the same page definition.
        String[] caps = PortalConstants.PAGE_CAPS;
        List resourceItemList = new ArrayList();
        ResourceItem aResourceItem = null;
        // Get all the underlying capabilities of a Page
        String aCapability = "";
        List capabilityNames = Arrays.asList(caps);
        for (int i = 0; i < capabilityNames.size(); i++) {
            aCapability = (String)capabilityNames.get(i);
            // The resource is identified by the page's web application, the "Page" type and the
            // page's definition label.
            aResourceItem = ResourceTaxonomyHelper.getDefinitionResourceItem(pageDefn.getWebAppName(), "Page",
                                                                             pageDefn.getDefinitionLabel(), aCapability);
            resourceItemList.add(aResourceItem);
        }
        return resourceItemList;
    }

    /**
     * Get all the possible DA capabilities to check for policies. If any policy exists
     * for a page, show the DA Policy Node
     */
    protected List getDAResourceItemList() {
        // Only the resource id and alternate taxonomy depend on the page; each item differs from
        // the others solely by capability.
        String[] caps = PortalConstants.DA_CAN_MANAGE_CREATE_REMOVE_INSTANCES;
        List capabilityNames = Arrays.asList(caps);
        String aCapability = "";
        String aResourceId = "";
        List resourceItemList = new ArrayList();
        ResourceItem aResourceItem = null;

        // Get all the underlying capabilities of a Page
        String aRawDefinitionIdBasedTaxonomy = null;
        for (int i = 0; i < capabilityNames.size(); i++) {
            aCapability = (String)capabilityNames.get(i);
            // The tab-separated path ends with the page's definition label, for example label
            // "home" gives "portalTopLevelNode\tlibrary\tPages\thome".
            aResourceId = "portalTopLevelNode\tlibrary\tPages\t" +
                                          pageDefn.getDefinitionLabel();
            aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(), pageDefn.getWebAppName(), null,
                                             aResourceId, aCapability);
            // Raw definition id based alternate resource taxonomy
            aRawDefinitionIdBasedTaxonomy = "portalTopLevelNode\tlibrary\tPages\t" +
                                            pageDefn.getPageDefinitionId().toString();
            aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
            resourceItemList.add(aResourceItem);
        }

        if(debug.ON) {
        	for(int i = 0; i < resourceItemList.size();i++) {
        		ResourceItem resourceItem = (ResourceItem)resourceItemList.get(i);
        		debug.out("adding resource item: ",resourceItem);
        	}
        }
        return resourceItemList;
    }

    /**
     * Wraps the resource items in the child's context under RESOURCE_ITEM_LIST, adds the built
     * node and returns it, or null when the tree builds nothing; getMissingChild passes that
     * result back.
     */
    protected InventoryNode addEntitlementNode(List resourceItemList) {
        String type = "SEC_PF_ENTITLEMENT_SERVICE_NODE";
        InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        if(debug.ON) {
        	for(int i=0; i<resourceItemList.size(); i++) {
        		ResourceItem resourceItem = (ResourceItem)resourceItemList.get(i);
        		debug.out("resource item for: " + resourceItem.getResourceTaxonomy() + ":" + resourceItem.getCapability());
        	}
        	debug.out("node identity: " + thisNode.getIdentity().getName());
        }
        InventoryNode node = inventoryTree.buildNode(thisNode, type, null, childContext);
        if(node != null) {
            addChild(node);
        }
        return node;
    }

    /**
     * Same as addEntitlementNode but for the DA policy node type, and without debug output.
     */
    protected InventoryNode addDAPolicyNode(List resourceItemList) {
        String type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
        InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        InventoryNode node = inventoryTree.buildNode(thisNode, type, null, childContext);
        if (node != null) {
			addChild(node);
		}
        return node;
    }

    /**
     * A single field shared by every timed call, so each endTime reports the time since the most
     * recent startTime; the calls must be paired in order.
     */
    private long startTime = 0;
    private void startTime() {
        if(enableTimings) { startTime = System.currentTimeMillis(); }
    }
    private String debugName = null;
    private void endTime(String context) {
        if(enableTimings) {
            if(debugName == null) {
                // Created lazily from the hash code so that timing lines from different instances
                // can be told apart.
                debugName = "" + this.hashCode();
            }
            long endTime = System.currentTimeMillis();
            debug.out("============================ " + context + " took: " + (endTime - startTime) + " millis for object: " + debugName);
        }
    }

}
