/*
 * Builds the children of a portal book node in the inventory tree from the BookView that the
 * constructor finds in the node context. discoverChildren adds one book-member node for each
 * nested book and each page, passing each the view and the three DA taxonomy strings unchanged. It
 * then adds a localization node for a non-public book, and entitlement and DA policy nodes when
 * the security helper accepts their resource item lists. getMissingChild refreshes the parent
 * hierarchy and rebuilds just the entitlement or DA policy node. The two list builders supply what
 * those nodes get under RESOURCE_ITEM_LIST.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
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
import java.util.List;

/**
 * PortalBookHierarchy is the hierarchy for the PF Book Node.
 */
public class PortalBookHierarchy extends ScalingListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(PortalBookHierarchy.class);
    public static final boolean enableTimings = false;
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNodeContext context = null;
    /**
     * Stays null when the context is null or holds no BookView under ATTR_BOOK_VIEW;
     * discoverChildren then returns with no children, and both resource item builders need it
     * non-null.
     */
    protected BookView bookView = null;

    public PortalBookHierarchy(InventoryTree inventoryTree, InventoryNode parent,
            InventoryNode thisNode, InventoryNodeContext context) {

        super(parent, thisNode);

        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;
        this.context = context;

        if (this.context != null) {
            Object bookObj = this.context.getPrivate("ATTR_BOOK_VIEW");

            // Any other object under the key is ignored, leaving bookView null rather than failing
            // in the constructor.
            if (bookObj != null && bookObj instanceof BookView) {
                this.bookView = (BookView) bookObj;
            }

        }
    }

    /**
     * Rebuilds the child list from scratch in a fixed order: nested books, pages, localization,
     * entitlement, DA policy. An exception at any step is logged and stops the remaining steps,
     * keeping the children already added.
     */
    protected void discoverChildren() {

        String type = null;
        InventoryNode node = null;

        // Clearing before the null check means a missing book leaves an empty list, not stale
        // children from an earlier discovery.
        clearChildList();

        String label = null;

        if (this.bookView == null) {
            if (debug.ON) {
                debug.out("book is null");
            }

            return;
        }

        if (debug.ON) {
            debug.here();
        }

        /********* Creating books and pages as leaves **************/
        // Instantiate the missing nodes: (book and page)
        type = "PF_BOOKMEMBER_NODE";

        thisNode.getIdentity().getTaxonomy();
        // Each child context is created from this node's own context, so children see what it
        // holds plus their own private entries.
        InventoryNodeContext thisContext = thisNode.getInventoryContext();
        InventoryNodeContext childContext = null;

        try {
            // Nested books and pages both become children of the same book-member type; the member
            // hierarchy later tells them apart by the view's class.
            BookView[] bookViews = this.bookView.getBookViews();

            if (debug.ON) {
                debug.out("Found "
                        + ((bookViews != null) ? ("" + bookViews.length) : "no")
                        + " books in the book");
            }

            if (bookViews != null) {

                for (int i = 0; i < bookViews.length; i++) {
                    label = bookViews[i].getDefinitionLabel();

                    // A fresh context per child keeps one child's navigable view and taxonomies
                    // from being seen by its siblings.
                    childContext = new InventoryNodeContext(thisContext);

                    childContext.putPrivate("ATTR_NAVIGABLE_VIEW", bookViews[i]);

                    // The taxonomies are copied as they are; the book-member hierarchy appends the
                    // segment for the nested book or page.
                    String labelTax = (String) this.context.getPrivate(
                            "DA_COMPLETE_LABEL_BASED_TAXONOMY");
                    String idTax = (String) this.context.getPrivate(
                            "DA_COMPLETE_ID_BASED_TAXONOMY");
                    String idTaxInst = (String) this.context
                            .getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");

                    childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY", labelTax);
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY", idTax);
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                            idTaxInst);

                    // The child name is the definition label plus a suffix, e.g. label "news"
                    // gives "news.BookMember". A null from buildNode is skipped rather than added.
                    node = inventoryTree.buildNode(thisNode, type, label + ".BookMember",
                            childContext);

                    if (node != null) {
                        addChild(node);
                    }
                }
            }

            // add pages now:

            PageView[] pageViews = this.bookView.getPageViews();

            if (debug.ON) {
                debug.out("Found "
                        + ((pageViews != null) ? ("" + pageViews.length) : "no")
                        + " pages in the book");
            }

            if (pageViews != null) {

                for (int i = 0; i < pageViews.length; i++) {

                    // Pages follow the same steps as nested books, with the same node type and
                    // name suffix.
                    label = pageViews[i].getDefinitionLabel();

                    childContext = new InventoryNodeContext(thisContext);

                    childContext.putPrivate("ATTR_NAVIGABLE_VIEW", pageViews[i]);

                    String labelTax = (String) this.context.getPrivate(
                            "DA_COMPLETE_LABEL_BASED_TAXONOMY");
                    String idTax = (String) this.context.getPrivate(
                            "DA_COMPLETE_ID_BASED_TAXONOMY");
                    childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY", labelTax);
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY", idTax);

                    String idTaxInst = (String) this.context
                            .getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");
                    childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                            idTaxInst);

                    node = inventoryTree.buildNode(thisNode, type, label + ".BookMember",
                            childContext);

                    if (node != null) {
                        addChild(node);
                    }
                }
            }

            /********* End  of creating books and pages as leaves **************/

            String parentName = thisNode.getIdentity().getName();
            // The localization node name is built from this prefix of the book node's name.
            String baseName = NodeHelper.getNodeNamePrefix(parentName);

            // Instantiate the missing nodes: (localization)
            type = "PF_LOC_NODE";

            // A public book definition gets no localization child at all.
            if (!this.bookView.getBookDefinition().isPublic()) { // only create the loc node for non-public books
                label = baseName + ".Localization";

                childContext = new InventoryNodeContext(thisContext);
                node = inventoryTree.buildNode(thisNode, type, label, childContext);

                if (node != null) {
                    addChild(node);
                }

            } else { // public, so no need to create a locnode

                if (debug.ON) {
                    debug.out("localization ignored for public book definition");
                }
            }

            // Instantiate the  entitlement node:
            List resourceItemList = getEntitleResourceItemList();

            // The list is built on every discovery, but the node is added only when the helper
            // accepts it.
            if (PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList)) {
                addEntitlementNode(resourceItemList);
            }

            // Instantiate the DA policy node:
            resourceItemList = getDAResourceItemList();

            // The same local variable now holds the DA list, which replaces the entitlement list.
            if (PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
                addDAPolicyNode(resourceItemList);
            }

        } catch (Exception e) {
            // The arguments give the node's taxonomy and type for the log message; the exception
            // is not rethrown.
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e,
                    new Object[] { thisNode.getIdentity().getTaxonomy(),
                                   thisNode.getIdentity().getNodeType() });
        }
    }

    /**
     * Called for a taxonomy that no current child matches. After refreshing the parent's
     * hierarchy, it matches on a substring of the node names. DA policy is tested first, so a
     * taxonomy holding both names yields the DA policy node. Any other taxonomy returns null.
     * Unlike discoverChildren, it adds the node without asking the security helper.
     */
    protected InventoryNode getMissingChild(String taxonomy) {

        InventoryLogger.debug(
                "PortalBookHierarchy: could not find child: " + taxonomy + " so we are "
                        + "refreshing the child cache.");

        getParent().getHierarchy().refresh();

        InventoryNode node = null;
        List resourceItemList = null;

        if (taxonomy.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1) {
            resourceItemList = getDAResourceItemList();
            node = addDAPolicyNode(resourceItemList);
        } else if (taxonomy.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1) {
            if (debug.ON) {
                debug.out("get missing Entitlement node");
            }

            resourceItemList = getEntitleResourceItemList();
            node = addEntitlementNode(resourceItemList);
        }

        return node;
    }

    /**
     * Makes one instance resource item for each capability in BOOK_CAPS, in that order. Each item
     * uses the book's web app, the type "Book", the desktop path and the book definition label. An
     * empty BOOK_CAPS gives an empty list.
     */
    protected List getEntitleResourceItemList() {

        String[] caps = PortalConstants.BOOK_CAPS;
        List resourceItemList = new ArrayList();
        ResourceItem aResourceItem = null;
        String desktopPath = null;
        String aCapability = "";

        List capabilityNames = Arrays.asList(caps);

        if (debug.ON) {
            debug.out("\nDesktop path: ",
                    this.context.getShared("ENTITLEMENT_DESKTOP_PATH"));
            debug.out("\nComputing entitlements for book (defn. label) : ",
                    this.bookView.getBookDefinition().getDefinitionLabel());
        }

        // The desktop path is read from the shared context, not the private one, so it comes from
        // whichever node put it there for its descendants.
        desktopPath = (String) this.context.getShared("ENTITLEMENT_DESKTOP_PATH");

        for (int i = 0; i < capabilityNames.size(); i++) {
            aCapability = (String) capabilityNames.get(i);
            aResourceItem = ResourceTaxonomyHelper.getInstanceResourceItem(
                    this.bookView.getWebAppName(), "Book", desktopPath,
                    this.bookView.getBookDefinition().getDefinitionLabel(), aCapability);

            resourceItemList.add(aResourceItem);
        }

        return resourceItemList;
    }

    /**
     * Always returns a "Can Manage" item for the label-based taxonomy with the definition id
     * taxonomy as its alternate. It adds a second "__INSTANCE" item only when the instance id
     * taxonomy differs: equal strings give a one-item list, different ones give two.
     */
    protected List getDAResourceItemList() {

        List resourceItemList = new ArrayList();
        ResourceItem aResourceItem = null;
        String aRawDefinitionIdBasedTaxonomy = null;
        String aResourceId = (String) this.context
                .getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY");

        aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(),
                this.bookView.getWebAppName(), // Web app name
                null, aResourceId, "Can Manage");

        aRawDefinitionIdBasedTaxonomy = (String) this.context
                .getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY");
        aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);

        resourceItemList.add(aResourceItem);

        String forInstance = (String) this.context
                .getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");

        // DA_COMPLETE_ID_BASED_TAXONOMY must be non-null here, since equals is called on it.
        if (!aRawDefinitionIdBasedTaxonomy.equals(forInstance)) {

            aRawDefinitionIdBasedTaxonomy = null;
            aResourceId = (String) this.context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY");
            aResourceItem = new ResourceItem(ApplicationHelper.getApplicationName(),
                    this.bookView.getWebAppName(), // Web app name
                    null, aResourceId + "__" + "INSTANCE", "Can Manage");

            aRawDefinitionIdBasedTaxonomy = (String) this.context
                    .getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");
            aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);

            resourceItemList.add(aResourceItem);
        }

        if (debug.ON) {
            for (int i = 0; i < resourceItemList.size(); i++) {
                ResourceItem resourceItem = (ResourceItem) resourceItemList.get(i);
                debug.out("adding resource item: ", resourceItem);
            }
        }

        return resourceItemList;
    }

    /**
     * The child name comes from the type helper, so every call builds the same name for this type;
     * the list reaches the new node through its private context.
     */
    protected InventoryNode addEntitlementNode(List resourceItemList) {

        String childType = "SEC_PF_ENTITLEMENT_SERVICE_NODE";
        String childName = InventoryNodeTypeHelper.getNameForType(childType);

        InventoryNodeContext childContext = new InventoryNodeContext(thisNode
                .getInventoryContext());

        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);

        InventoryNode node = inventoryTree.buildNode(thisNode, childType, childName,
                childContext);

        if (node != null) {
            addChild(node);
        }

        return node;
    }

    /**
     * Same steps as addEntitlementNode, with the admin policy service node type in place of the
     * entitlement one.
     */
    protected InventoryNode addDAPolicyNode(List resourceItemList) {

        String childType = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
        String childName = InventoryNodeTypeHelper.getNameForType(childType);

        InventoryNodeContext childContext = new InventoryNodeContext(thisNode
                .getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);

        InventoryNode node = inventoryTree.buildNode(thisNode, childType, childName,
                childContext);

        if (node != null) {
            addChild(node);
        }

        return node;
    }

    private long startTime = 0;

    private void startTime() {
    }

    private String debugName = null;

    private void endTime(String context) {
    }
}
