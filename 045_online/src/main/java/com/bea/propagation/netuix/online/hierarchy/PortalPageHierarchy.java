/*
 * Builds the child inventory nodes of a portal page during inventory discovery. The constructor
 * takes a PageView from the context's private "ATTR_PAGE_VIEW" entry. discoverChildren walks the
 * page's books and then its portlets, building one page-member node for each. It then adds a
 * localization node for non-public page definitions and adds entitlement and DA policy service
 * nodes when PortalFrameworkSecurityHelper reports matching policies. Last, it adds a placeholder
 * service node that carries placeholder security policies. The page context's three DA taxonomy
 * strings are copied into every member context so that the member level can extend them, and
 * getMissingChild rebuilds either security node on request through the same list builders.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.identifier.DesktopDefinitionId;
import com.bea.netuix.application.manager.entitlements.PlaceholderEntitlementResource;
import com.bea.netuix.application.view.BookView;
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
import com.bea.propagation.framework.hierarchy.ScalingListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.node.entitlement.PortalDAPolicyServiceNode;
import com.bea.propagation.netuix.online.node.entitlement.PortalEntitlementServiceNode;
import com.bea.propagation.netuix.online.util.PortalFrameworkSecurityHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The child list is rebuilt from scratch on each discoverChildren call, because clearChildList
 * runs before any other step.
 */
public class PortalPageHierarchy extends ScalingListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(PortalPageHierarchy.class);

    protected InventoryTree inventoryTree = null;

    protected InventoryNode thisNode = null;

    protected InventoryNodeContext context = null;

    /**
     * This is a compile-time constant false, so the bodies of startTime and endTime never run and
     * the timing calls around the view lookups have no effect.
     */
    public static final boolean enableTimings = false;

    /**
     * Stays null when the context is null or holds no PageView; discoverChildren then returns with
     * an empty child list.
     */
    protected PageView pageView = null;

    /**
     * With a null context, both the context field and pageView stay null, so discovery stops at
     * its first check.
     */
    public PortalPageHierarchy(InventoryTree tree,
            InventoryNode parent,
            InventoryNode node,
            InventoryNodeContext context) {
        super(parent, node);
        inventoryTree = tree;
        thisNode = node;
        if (context != null) {
            this.context = context;
            Object pageObj = context.getPrivate("ATTR_PAGE_VIEW");
            if (pageObj != null && pageObj instanceof PageView){
                pageView = (PageView)pageObj;
            }
       }
    }

    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;
        InventoryNodeContext childContext = null;
        // The list is cleared before the null check, so a page without a view ends with no
        // children rather than with stale ones.
        clearChildList();
        String label = null;

        if (pageView == null) {
          if (debug.ON) {
            debug.out("page is null");
          }

          return;
        }

        if (debug.ON) {
            debug.here();
        }

        // One try block covers every step, so an exception in a later step, for example the
        // placeholder lookup, is logged while the nodes already added stay in the list.
        try {
            // Books and portlets share this node type; PortalPageMemberHierarchy tells them apart
            // by the view type stored under ATTR_PLACEABLE_VIEW.
            type = "PF_PAGEMEMBER_NODE";
            startTime();
            BookView[] bookViews = pageView.getBookViews();
            endTime("getBookViews");
            if (debug.ON) {
                debug.out("Found " +
                        ((bookViews != null) ? "" + bookViews.length : "no") +
                        " books on the page");
            }
            if (bookViews != null) {
                for (int i = 0; i < bookViews.length; i++) {
                    // Books are named by definition label and portlets by instance label, each
                    // with ".PageMember" appended, so a book labelled "home" gives a node named
                    // "home.PageMember".
                    label = bookViews[i].getDefinitionLabel();
                    // Each member gets its own new context holding its view and the page's three
                    // DA taxonomy strings, which the member hierarchy reads and then extends.
                    childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                    childContext.putPrivate("ATTR_PLACEABLE_VIEW", bookViews[i]);
                    childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY",
                        context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY"));
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY",
                        context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY"));
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                        context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE"));

                    // buildNode may return null, and only non-null nodes are added as children.
                    node = inventoryTree.buildNode(thisNode, type, label + ".PageMember", childContext);
                    if (node != null)
                        addChild(node);
                }
            }
            startTime();
            PortletView[] portletViews = pageView.getPortletViews();
            endTime("getPortletViews");
            if (debug.ON) {
                debug.out("Found " +
                        ((portletViews != null) ? "" + portletViews.length : "no") +
                        " portlets on the page");
            }
            if (portletViews != null) {
                for (int i = 0; i < portletViews.length; i++) {
                    label = portletViews[i].getInstanceLabel();
                    childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                    childContext.putPrivate("ATTR_PLACEABLE_VIEW", portletViews[i]);
                    childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY",
                        context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY"));
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY",
                        context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY"));
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                        context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE"));

                    node = inventoryTree.buildNode(thisNode, type, label + ".PageMember", childContext);
                    if (node != null)
                        addChild(node);
                }
            }

            // The localization node is named from this node's name prefix plus ".Localization".
            String baseName = NodeHelper.getNodeNamePrefix(thisNode.getIdentity().getName());
            type = "PF_LOC_NODE";
            // Public page definitions get no localization node; only private ones do.
            if (!pageView.getPageDefinition().isPublic()) {
              childContext = new InventoryNodeContext(thisNode.getInventoryContext());
              node = inventoryTree.buildNode(thisNode, type, baseName + ".Localization", childContext);
              if (node != null) {
                addChild(node);
              }
            }
            else {
              if (debug.ON) {
                debug.out("localization ignored for public page definition");
              }
            }


            // The entitlement node is added only when the helper finds an entitlement for one of
            // the page-capability resource items.
            List resourceItemList = getEntitleResourceItemList();
            if (PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList)) {
                addEntitlementNode(resourceItemList);
            }


            // The same list is rebuilt for DA policies, and the DA node is added only when the
            // helper reports a DA policy.
            resourceItemList = getDAResourceItemList();
            if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
                addDAPolicyNode(resourceItemList);
            }



            type = "SEC_PF_PLACEHOLDER_SERVICE_NODE";
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            String aCapability = "edit";
            HashMap labelToIdMap =  null;
            List securityPolicyItems =  null;
            SecurityPolicyItem aReturnedSecurityPolicyItem = null;
            PlaceholderEntitlementResource resource = null;
            labelToIdMap =  new HashMap();
            securityPolicyItems =  new ArrayList();

            PlaceholderView[] placeholderViews = pageView.getPlaceholderViews();
            // The desktop definition ID comes from the shared context; when it is absent, no
            // placeholder node is built at all.
            DesktopDefinitionId desktopDefnId = (DesktopDefinitionId)context.getShared("DESKTOP_DEFN_ID");
            String entAppName  = ApplicationHelper.getApplicationName();
            String webAppName = pageView.getWebAppName();

            if (desktopDefnId != null) {
                for (int i = 0; i < placeholderViews.length; i++) {
                    childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                    PlaceholderView aPlaceholderView = placeholderViews[i];
                    // One update-entitlement resource is created per placeholder, identified by
                    // the desktop, the page definition ID and the placeholder definition ID, then
                    // looked up with the capability "edit".
                    resource =  PlaceholderEntitlementResource.
                        createPlaceholderUpdateEntitlementResource (desktopDefnId,
                        pageView.getPageDefinitionId(),
                        aPlaceholderView.getPlaceholderDefinitionId());
                    SecurityPolicyItem securityPolicyItem = new SecurityPolicyItem();
                    securityPolicyItem.setEntAppName(entAppName);
                    securityPolicyItem.setWebAppName(webAppName);
                    securityPolicyItem.setResourceId(resource.getResourceName());
                    securityPolicyItem.setCapability(aCapability);
                    aReturnedSecurityPolicyItem = SecurityPolicyManager.getSecurityPolicy(securityPolicyItem);

                    String pageDefinitionLabel = pageView.getPageDefinition().getDefinitionLabel();
                    String markupLabel = placeholderViews[i].getMarkupView().getName();
                    // The key joins the page definition label and the placeholder's markup name,
                    // so page "home" with markup "left" gives "home__left".
                    String labelBasedTaxonomy = pageDefinitionLabel + "__" + markupLabel;
                    (labelBasedTaxonomy + "__" + "PlaceholderEntitlement").replaceAll("&", "And");
                    // When no policy comes back, the key maps to the generated resource name and
                    // no policy item is recorded. When a policy comes back but policyExists is
                    // false, nothing is recorded.
                    if (aReturnedSecurityPolicyItem == null) {
                        labelToIdMap.put(labelBasedTaxonomy, resource.getResourceName());
                    }
                    else {
                        // For an existing policy, the key maps to the policy's original resource
                        // ID, and the item's resource ID is then replaced by the label key before
                        // the item is stored.
                        if (SecurityPolicyManager.policyExists(aReturnedSecurityPolicyItem)) {
                            String alternateIdBasedTaxonomy =
                                aReturnedSecurityPolicyItem.getResourceId();
                            aReturnedSecurityPolicyItem.setResourceId(labelBasedTaxonomy);
                            // Two placeholders with the same page label and markup name share one
                            // key, and the later one overwrites the earlier entry in the map.
                            labelToIdMap.put(labelBasedTaxonomy, alternateIdBasedTaxonomy);
                            securityPolicyItems.add(aReturnedSecurityPolicyItem);
                        }
                    }
                }
                // Both collections are attached even when empty, and the placeholder node is built
                // with a null name.
                childContext.putPrivate(
                        "PLACEHOLDER_SECURITY_POLICY_ITEM_LIST", securityPolicyItems);
                childContext.putPrivate(
                        "PLACEHOLDER_LABEL_ID_MAP", labelToIdMap);
                node = inventoryTree.buildNode(thisNode, type, null, childContext);
                if (node != null) {
                     addChild(node);
                }
            }
        } catch(Exception e) {
            // Errors are logged with this node's taxonomy and type instead of being rethrown, so
            // discovery of other nodes can continue.
            InventoryLogger.error("childDiscoveryFailed",
                    InventoryLogger.BUNDLE_NAME,
                    e,
                    new Object[] {
                        thisNode.getIdentity().getTaxonomy(),
                        thisNode.getIdentity().getNodeType()});

        }
    }

    /**
     * Matches by substring and checks the DA name first, so a name containing both node names
     * yields the DA node. Unlike discoverChildren, it builds the node without first checking for a
     * policy.
     */
    protected InventoryNode getMissingChild(String name) {
        if (name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1) {
            List resourceItemList = getDAResourceItemList();
            return addDAPolicyNode(resourceItemList);
        }
        if (name.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1) {
            if (debug.ON) {
              debug.out("get missing Entitlement node");
            }
            List resourceItemList = getEntitleResourceItemList();
            return addEntitlementNode(resourceItemList);
        }

        return null;
    }
    /**
     * Builds one ResourceItem per PortalConstants.PAGE_CAPS entry, in that order. Each item uses
     * the page's web app, the "Page" type, the desktop path from the shared
     * "ENTITLEMENT_DESKTOP_PATH" entry and the page definition label.
     */
    protected List getEntitleResourceItemList() {
        String[] caps = PortalConstants.PAGE_CAPS;
        List resourceItemList = new ArrayList();
        ResourceItem aResourceItem = null;
        String aCapability = "";
        List capabilityNames = Arrays.asList(caps);
        String desktopId = (String)(context.getShared("ENTITLEMENT_DESKTOP_PATH"));

        for (int i = 0; i < capabilityNames.size(); i++) {
            aCapability = (String)capabilityNames.get(i);
            aResourceItem = ResourceTaxonomyHelper.getInstanceResourceItem
                                   (pageView.getWebAppName(),
                                    "Page",
                                    desktopId,
                                    pageView.getPageDefinition().getDefinitionLabel(),
                                    aCapability);
            resourceItemList.add(aResourceItem);
            if (debug.ON) {
                debug.out("Adding resource item: ",
                          aResourceItem.toString());
            }
        }

        return resourceItemList;

    }
    /**
     * The first item pairs the label-based taxonomy with the definition ID taxonomy as its
     * alternate, under the capability "Can Manage". If the instance ID taxonomy differs, a second
     * item is added with "__INSTANCE" appended to the label, so equal taxonomies give one item and
     * different ones give two.
     */
    protected List getDAResourceItemList() {
        List resourceItemList = new ArrayList();
        String aResourceId = (String)context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY");
        ResourceItem aResourceItem =  new ResourceItem(ApplicationHelper.getApplicationName(),
                                                pageView.getWebAppName(),
                                                null,
                                                aResourceId,
                                                "Can Manage");
        String aRawDefinitionIdBasedTaxonomy =
          (String)context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY");

        aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
        resourceItemList.add(aResourceItem);
        // A separate item is needed when the instance taxonomy differs from the definition taxonomy
        if(!aRawDefinitionIdBasedTaxonomy.equals(
                (String)context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE"))) {
          aRawDefinitionIdBasedTaxonomy = null;
          aResourceId = (String)context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY");
          aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(),
                                           pageView.getWebAppName(),
                                           null,
                                           aResourceId + "__" +
                                           "INSTANCE",
                                           "Can Manage");
          aRawDefinitionIdBasedTaxonomy =
            (String)context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");
          aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
          resourceItemList.add(aResourceItem);
        }

        if (debug.ON) {
          ResourceItem aResourceTaxonomyInstance =  null;
            for (int i = 0; i < resourceItemList.size(); i++) {
                aResourceTaxonomyInstance =
                    (ResourceItem)resourceItemList.get(i);
                debug.out("adding resource item: ", aResourceTaxonomyInstance);
            }
        }

        return resourceItemList;

    }


    /**
     * Adds the entitlement service node as a child and also returns it, or null if buildNode gave
     * none; it is called from both discoverChildren and getMissingChild.
     */
    protected InventoryNode addEntitlementNode(List resourceItemList) {
      String type = "SEC_PF_ENTITLEMENT_SERVICE_NODE";

      InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
      childContext.putPrivate("RESOURCE_ITEM_LIST",
          resourceItemList);

      if (debug.ON) {
        ResourceItem aResourceTaxonomyInstance =
            null;
        for (int i = 0; i < resourceItemList.size(); i++) {
          aResourceTaxonomyInstance =
              (ResourceItem) resourceItemList.
              get(i);
          debug.out("resource item for: " +
              aResourceTaxonomyInstance.getResourceTaxonomy() +
              ":" +
              aResourceTaxonomyInstance.getCapability());
        }
      debug.out("node identity: " + thisNode.getIdentity().getName());
      }

      InventoryNode node = inventoryTree.buildNode(thisNode, type, null, childContext);
      if (node != null) {
        addChild(node);
      }
      return node;
    }



    /**
     * Works like addEntitlementNode, but for the DA admin-policy node, and logs nothing.
     */
    protected InventoryNode addDAPolicyNode(List resourceItemList) {
        String type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
        InventoryNodeContext childContext = new InventoryNodeContext(thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST",
                                resourceItemList);
        InventoryNode node = inventoryTree.buildNode(thisNode, type, null, childContext);
        if (node != null) {
            addChild(node);
        }
        return node;
    }

    /**
     * The start time is shared between calls, so each startTime must be paired with its endTime
     * before the next measurement begins.
     */
    private long startTime = 0L;

    // Timing hooks; only active when enableTimings is set
    private void startTime() {
        if (enableTimings) {
            startTime = System.currentTimeMillis();
        }
    }

    private String debugName = null;

    /**
     * Logs only positive spans. The debug name is fixed by the first label passed, so every later
     * span is logged under a name such as "total_getBookViews_span".
     */
    private void endTime(String context) {
        if (enableTimings) {
            long endTime = System.currentTimeMillis();
            long dtime   = (endTime - startTime);
            if (dtime > 0) {
                if (debugName == null) {
                    debugName = "total_" + context + "_span";
                }
                debug.enable(debugName);
                debug.out("span. " + context + " took " + dtime + "ms");
            }
        }
    }
}
