/*
 * Builds the child nodes of a book definition in the inventory tree: one book-member node per
 * nested book and per page, one localization node, and entitlement and delegated-administration
 * policy nodes when the book has matching capabilities. The book definition comes from the private
 * ATTR_BOOK_DEFN entry of the context passed to the constructor; without it no children are found.
 * Each child gets a fresh context built from this node's context, carrying the data its own node
 * needs, and the shared inventory tree creates it. getMissingChild rebuilds the two security nodes
 * on demand from the same resource item lists.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.internal.BookDefinitionInternal;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.BookDefinitionManager;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryNodeTypeHelper;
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
import java.util.List;

public class PortalBookDefnHierarchy extends ListNodeHierarchy {
	protected static Debug debug = Debug.getInstance(PortalBookDefnHierarchy.class);

    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNodeContext context = null;
    /**
     * Set only when the context holds a BookDefinitionInternal and stays null otherwise, which
     * makes discoverChildren add nothing.
     */
    protected BookDefinitionInternal bookDefn = null;

    public PortalBookDefnHierarchy(final InventoryTree tree,
        final InventoryNode parent, final InventoryNode node,
        final InventoryNodeContext context)
    {
        super(parent, node);
        this.inventoryTree = tree;
        this.thisNode = node;

        if (context != null) {
            this.context = context;
            Object bookObj = context.getPrivate("ATTR_BOOK_DEFN");
            // The instanceof check means an object of the wrong type leaves bookDefn null instead
            // of throwing.
            if (bookObj != null && (bookObj instanceof BookDefinitionInternal)) {
                bookDefn = (BookDefinitionInternal)bookObj;
            }
        }
    }
    
    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;

        // Earlier results are cleared first, so running discovery again does not duplicate
        // children.
        this.clearChildList();

        //
        // add all the children
        // 
        BookView bookView = null;

        if (bookDefn == null) {
            if (debug.ON) {
                debug.out("book definition is null");
            }
            return;
        }

        if (debug.ON) {
            debug.here();
        }
        //
        // get book subcomponent
        //
        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        BookDefinitionManager bdm = PortalFrameworkManagerHelper.getBookDefinitionManager();

        thisNode.getIdentity().getTaxonomy();
        InventoryNodeContext thisContext = thisNode.getInventoryContext();
        InventoryNodeContext childContext = null;
        try {
            bookView = bdm.getBookView(cc, bookDefn.getBookDefinitionId());

            //
            // add book nodes
            //
            type = "PF_BOOKMEMBER_NODE";
            String label = null;
            BookView[] bookViews = bookView.getBookViews();
            if ((bookViews != null)) {
                for (int i=0; i<bookViews.length; i++) {
                    label = ((NavigableView) bookViews[i]).getDefinitionLabel();
                    // A separate context for each child keeps each member's ATTR_NAVIGABLE_VIEW
                    // from being overwritten by the next one.
                    childContext = new InventoryNodeContext(thisContext);
                    childContext.putPrivate("ATTR_NAVIGABLE_VIEW", bookViews[i]);
                    // The name is the view's definition label plus ".BookMember", so label "News"
                    // gives "News.BookMember"; a null from buildNode is skipped.
                    node = inventoryTree.buildNode(thisNode, type,
                        label + ".BookMember", childContext);

                    if(node != null) {
                        this.addChild(node);
                    }
                }
            }

            //
            // add page nodes
            //
            PageView[] pageViews = bookView.getPageViews();
            if (pageViews != null) {
                for (int i=0; i<pageViews.length; i++) {
                    label = ((NavigableView) pageViews[i]).getDefinitionLabel();
                    childContext = new InventoryNodeContext(thisContext);
                    childContext.putPrivate("ATTR_NAVIGABLE_VIEW", pageViews[i]);
                    node = inventoryTree.buildNode(thisNode, type,
                        label + ".BookMember", childContext);

                    if(node != null) {
                        this.addChild(node);
                    }
                }
            }

            //
            // add the Localization node
            //
	        String baseName = NodeHelper.getNodeNamePrefix(thisNode.getIdentity().getName());
	        type = "PF_LOC_NODE";
	        String locLabel = baseName + ".Localization";

	        // The localization child's context carries nothing beyond what is built from this
	        // node's context.
	        childContext = new InventoryNodeContext(thisContext);
	        node = inventoryTree.buildNode(thisNode, type, locLabel, childContext);
	        if(node != null) {
	            this.addChild(node);
	        }
	        
            // Security children are added only when the helper finds capabilities in the list; the
            // list itself always holds one item per capability name.
            List resourceItemList = getEntitleResourceItemList();
            //book should have entitlement only if it has some capabilities
            if(PortalFrameworkSecurityHelper.hasEntitlement(resourceItemList)) {                
                addEntitlementNode(resourceItemList);
            }
            resourceItemList = getDAResourceItemList();
            //book should have da policy only if it has some da capabilities
            if(PortalFrameworkSecurityHelper.hasDAPolicy(resourceItemList)) {
                addDAPolicyNode(resourceItemList);
            }
        }
        catch (Exception e) {
            // Any failure, including one from the book view lookup, is logged with the taxonomy
            // and type and ends discovery; children added before the failure remain.
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e, 
                new Object[] {
                    thisNode.getIdentity().getTaxonomy(),
                    thisNode.getIdentity().getNodeType()
            });
        }
    }

    /**
     * Called for a child name not among the existing children. A name containing the DA policy
     * node name rebuilds that node, skipping the hasDAPolicy check used in discovery; this test
     * runs first, so it wins if a name contains both names. A name containing the entitlement node
     * name likewise rebuilds that node without the hasEntitlement check. Any other name yields
     * null.
     */
    protected InventoryNode getMissingChild(final String name) {
        if(name.indexOf(PortalDAPolicyServiceNode.NODE_NAME) != -1) {
            if(debug.ON) {
                debug.out("get missing DA policy node");
            }
            List resourceItemList = getDAResourceItemList();
            return addDAPolicyNode(resourceItemList);
        }
        if(name.indexOf(PortalEntitlementServiceNode.NODE_NAME) != -1) {
            if(debug.ON) {
                debug.out("get missing Entitlement node");
            }
            List resourceItemList = getEntitleResourceItemList();
            return addEntitlementNode(resourceItemList);
        }
        return null;
    }

    /**
     * Builds one ResourceItem per entry of BOOK_CAPS through ResourceTaxonomyHelper, each
     * describing this book's definition as a Book resource in its web app for that capability.
     */
    protected List getEntitleResourceItemList(){
        String[] caps = PortalConstants.BOOK_CAPS;
        //list of elements of type ResourceItem
        List resourceItemList = new ArrayList();
        com.bea.propagation.framework.common.security.model.ResourceItem aResourceItem = null;
        String aCapability = "";
        List capabilityNames = Arrays.asList(caps);
        for(int i=0; i<capabilityNames.size(); i++) {
            aCapability = (String) capabilityNames.get(i);
            aResourceItem = ResourceTaxonomyHelper.getDefinitionResourceItem(
                bookDefn.getWebAppName(),
                "Book",
                bookDefn.getDefinitionLabel(),
                aCapability);
            //adding entitlement resource item
            resourceItemList.add(aResourceItem);
        }
        return resourceItemList;
    }

    protected List getDAResourceItemList(){

        // One item is built for each capability in DA_CAN_MANAGE_CREATE_REMOVE_INSTANCES, and
        // every item points at the same book.
        String[] caps = PortalConstants.DA_CAN_MANAGE_CREATE_REMOVE_INSTANCES;

        List capabilityNames = Arrays.asList(caps);
        String aCapability = "";
        String aResourceId = "";
        //list of elements of type ResourceItem
        List resourceItemList = new ArrayList();
        com.bea.propagation.framework.common.security.model.ResourceItem aResourceItem = null;
        String aRawDefinitionIdBasedTaxonomy=null;
        for(int i=0; i<capabilityNames.size(); i++) {
            aCapability = (String)capabilityNames.get(i);
            // The resource id is the tab-separated path portalTopLevelNode, library, Books
            // followed by the book label, so a book labelled "Home" gets that path ending in
            // "Home"; the parent taxonomy passed below is the same path without the label.
            aResourceId = "portalTopLevelNode\tlibrary\tBooks\t" +
                bookDefn.getDefinitionLabel();

            aResourceItem = new ResourceItem(
                ApplicationHelper.getApplicationName(),
                bookDefn.getWebAppName(),
                "portalTopLevelNode\tlibrary\tBooks",
                aResourceId,
                aCapability );

            //setting AlternateResourceTaxonomy
            aRawDefinitionIdBasedTaxonomy =
                "portalTopLevelNode\tlibrary\tBooks\t" +
                bookDefn.getBookDefinitionId().toString();
            aResourceItem.setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
            //adding resource item to the list
            resourceItemList.add(aResourceItem);
        }

        if(debug.ON) {
            for(int i=0; i<resourceItemList.size(); i++) {
                ResourceItem resourceItem = (ResourceItem) resourceItemList.get(i);
                debug.out("adding resource item: ",resourceItem);
            }
        }

        return resourceItemList;
    }
    
    /**
     * The child name comes from the node type helper, and the resource items reach the new node
     * under RESOURCE_ITEM_LIST in its own context. The node is returned, or null if the tree built
     * none, so getMissingChild can hand it back.
     */
    protected InventoryNode addEntitlementNode(final List resourceItemList) {
        String childType = "SEC_PF_ENTITLEMENT_SERVICE_NODE";
        String childName = InventoryNodeTypeHelper.getNameForType(childType);
        InventoryNodeContext childContext =
                new InventoryNodeContext(this.thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        InventoryNode node =
                inventoryTree.buildNode(thisNode, childType, childName, childContext);
        if(node != null) {
            this.addChild(node);
        }
        return node;
    }
    
    /**
     * Same pattern as addEntitlementNode, applied to the admin policy service node type.
     */
    protected InventoryNode addDAPolicyNode(final List resourceItemList) {
        String childType = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
        String childName = InventoryNodeTypeHelper.getNameForType(childType);
        InventoryNodeContext childContext =
                new InventoryNodeContext(this.thisNode.getInventoryContext());
        childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
        InventoryNode node =
                inventoryTree.buildNode(thisNode, childType, childName, childContext);
        if(node != null) {
            this.addChild(node);
        }
        return node;
    }    
}
