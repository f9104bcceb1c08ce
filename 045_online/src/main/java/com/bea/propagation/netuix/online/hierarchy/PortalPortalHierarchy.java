/*
 * Builds the children of a portal node within a web application. These are desktop and community
 * children added through PortalDesktopHelper, a localization node, and a DA admin-policy service
 * node for the portal as a whole. The constructor reads the portal path from the shared context
 * and the web app from the private context, and stores the web app name again as a shared entry.
 * Discovery errors are logged rather than thrown, and getMissingChild supplies nothing.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.identifier.PortalPath;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.util.PortalDesktopHelper;

import java.util.ArrayList;
import java.util.List;

public class PortalPortalHierarchy extends ListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(PortalPortalHierarchy.class);

    protected InventoryTree inventoryTree = null;

    protected InventoryNode thisNode = null;

    protected String webappName = null;

    protected PortalPath portalPath = null;

    protected InventoryNodeContext context = null;

    public PortalPortalHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
        super(parent, node);
        inventoryTree = tree;
        thisNode = node;
        if (context != null) {
            this.context = context;
            Object pathObj = context.getShared("ATTR_PORTALPATH");
            if (pathObj != null && pathObj instanceof PortalPath)
                portalPath = (PortalPath)pathObj;
            // The web app value is converted with toString and republished under the same key as a
            // shared entry, so it can be read through getShared on this context.
            Object webappObj = context.getPrivate("ATTR_WEBAPP");
            if (webappObj != null) {
                webappName = webappObj.toString();
                context.putShared("ATTR_WEBAPP", webappName);
            }
        }
    }

    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;
        InventoryNodeContext childContext = null;
        clearChildList();

        try {
            boolean includeGlobalTemplates = false;
            boolean includeNonGlobalTemplates = true;
            boolean includeInstances = true;
            // Desktops are listed with non-global templates and instances but no global templates;
            // the helper adds them straight into nodeChildren.
            PortalDesktopHelper.buildDesktopChildren(thisNode, webappName , portalPath.getPath(), includeGlobalTemplates,
                                                    includeNonGlobalTemplates, includeInstances, nodeChildren);
            includeGlobalTemplates = false;
            includeNonGlobalTemplates = true;
            includeInstances = false;
            // Communities are listed with non-global templates only, with no instances and no
            // global templates.
            PortalDesktopHelper.buildCommunityChildren(thisNode, webappName , portalPath.getPath(), includeGlobalTemplates,
                                                    includeNonGlobalTemplates, includeInstances, nodeChildren);
            type = "PF_LOC_NODE";
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            // The localization node is named from the portal path, so path "p1" gives
            // "p1.Localization"; unlike on pages, it is added without condition.
            node = inventoryTree.buildNode(thisNode, type, portalPath.getPath() + ".Localization", childContext);
            if (node != null)
            {
                addChild(node);
            }

            type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
            String aCapability =  "Can Manage";
            String aResourceId = "";
            ResourceItem aResourceItem =  null;
            List resourceItemList         =  new ArrayList();
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());
            // The resource ID joins three tab-separated parts, so portal path "p1" gives
            // "portalTopLevelNode\tportal\tp1".
            aResourceId = "portalTopLevelNode" + "\t" + "portal" +
                          "\t" + this.portalPath.getPath();
            aResourceItem =  new ResourceItem(ApplicationHelper.getApplicationName(),
                                              webappName,
                                              null,
                                              aResourceId,
                                              aCapability);
            // This single item has no alternate taxonomy, unlike the page-level DA items, which
            // carry the ID-based one.
            aResourceItem.setAlternateResourceTaxonomy(null);
            resourceItemList.add(aResourceItem);

            if (debug.ON) {
                for (int i = 0; i < resourceItemList.size(); i++) {
                    aResourceItem = (ResourceItem)resourceItemList.get(i);
                    debug.out("added resource item: ", aResourceItem);
                }
                debug.out("resource label:", aResourceId);
            }

            childContext.putPrivate ("RESOURCE_ITEM_LIST", resourceItemList);
            // The DA node is always requested here with a null name, without the policy check that
            // the page hierarchy applies first.
            node = inventoryTree.buildNode(thisNode, type, null, childContext);
            if (node != null)
            {
                addChild(node);
            }

        }
        catch (Exception e) {
            // A failure, including a null portal path, is logged with this node's taxonomy and
            // type, and any children added before it stay in the list.
            InventoryLogger.error("childDiscoveryFailed",
                                  InventoryLogger.BUNDLE_NAME,
                                  e,
                                  new Object[] { thisNode.getIdentity().getTaxonomy(),
                                                thisNode.getIdentity().getNodeType()});
        }
    }

    /**
     * Always returns null, so no child of a portal node is rebuilt on request.
     */
    protected InventoryNode getMissingChild(String name) {
        return null;
    }
}
