/*
 * Builds the inventory children of one portlet category node for propagation. The constructor
 * reads the web application name and the category definition from private attributes of the node
 * context. discoverChildren then asks the portlet category manager for the category's
 * sub-categories in pages and builds one child node per sub-category, carrying that sub-category
 * and the web application name forward. It then adds a localization node, an entitlement node and
 * a delegated administration policy node for the category itself. Both security nodes receive
 * their resource items through the RESOURCE_ITEM_LIST private attribute, and getMissingChild
 * recreates nothing.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.definition.CategoryDefinition;
import com.bea.netuix.application.definition.PortletCategoryDefinition;
import com.bea.netuix.application.definition.internal.PortletCategoryDefinitionInternal;
import com.bea.netuix.application.localization.definition.LocalizationResource;
import com.bea.netuix.application.manager.CustomizationContext;
import com.bea.netuix.application.manager.persistence.PortletCategoryManager;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.common.security.model.ResourceItem;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.PortalConstants;
import com.bea.propagation.netuix.online.util.PortalFrameworkManagerHelper;
import com.bea.propagation.netuix.online.util.ResourceTaxonomyHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PortalPortletCategoryHierarchy extends ListNodeHierarchy {
    // debug
    protected static Debug debug = Debug
            .getInstance(PortalPortletCategoryHierarchy.class);

    /**
     * Page size for sub-category fetches: each request covers an index range this wide, and a page
     * of exactly this many results triggers another request.
     */
    private static final int MAX_CATEGORIES_PER_ITERATION = 300;

    // Declarations

    protected InventoryTree inventoryTree = null;

    protected InventoryNode thisNode = null;

    protected InventoryNode parentNode = null;

    protected InventoryNodeContext context = null;

    /**
     * Web application name, copied from ATTR_WEBAPP via toString(); passed unchanged to every
     * sub-category child and used when building the entitlement resource items.
     */
    protected String webappName = null;

    /**
     * Category whose children are discovered, taken from ATTR_PORTLETCATEGORY; it stays null when
     * the context lacks that attribute, and discoverChildren then builds nothing.
     */
    protected PortletCategoryDefinitionInternal parentCategoryDefn = null;

    // Constructors

    public PortalPortletCategoryHierarchy(InventoryTree tree,
            InventoryNode parent, InventoryNode node,
            InventoryNodeContext context) {
        super(parent, node);

        if (debug.ON) {
            debug.here();
        }

        this.inventoryTree = tree;
        this.thisNode = node;
        this.parentNode = parent;
        // A null context leaves both webappName and parentCategoryDefn null.
        if (context != null) {
            // check for the webapp here
            Object webappObj = context.getPrivate("ATTR_WEBAPP");
            if (webappObj != null) {
                webappName = webappObj.toString();
            }
            // check for the parent category here
            Object categoryObj = context.getPrivate("ATTR_PORTLETCATEGORY");
            if (categoryObj != null) {
                // The cast requires the attribute to be a PortletCategoryDefinitionInternal; any
                // other type fails with ClassCastException at construction.
                parentCategoryDefn = (PortletCategoryDefinitionInternal) categoryObj;
            }
        }
    }

    /**
     * Discover all nodes that are children of the current node and use the
     * Inventory Tree's buildNode(...) method to populate these nodes.
     */
    protected void discoverChildren() {

        // This returns before clearChildList, so without a category any children already in the
        // list are left as they are.
        if (parentCategoryDefn == null) {
            if (debug.ON) {
                debug.out("portlet category is null");
            }
            return;
        }	

        if (debug.ON) {
            debug.here();
        }

        String type = null;
        InventoryNode node = null;
        // Discovery starts from an empty child list, so each run rebuilds every child.
        this.clearChildList();

        // purpose: context for childNodes
        InventoryNodeContext childContext = null;

        PortletCategoryDefinition[] categoryDefns = null;

        CustomizationContext cc = PortalFrameworkManagerHelper.getMockCustomizationContext();
        PortletCategoryManager portletCatMngr = PortalFrameworkManagerHelper.getPortletCategoryManager();

        try {

            /**
             * Creation of nodes
             */
            type = "PF_PORTLETCATEGORY_NODE";
            //- cycle through to the category using offset for maxLimit
            int lastIndex = 0;
            // The count is only logged; the paging loop below does not depend on it.
            int subCategoryCount = portletCatMngr.getSubCategoryCount(cc, parentCategoryDefn.getPortletCategoryDefinitionId());
            if (debug.ON)debug.out("Found " + subCategoryCount + " portlet sub-categories for current category");
            do {
                // Each request passes lastIndex and lastIndex + 299. If the manager returns 300,
                // 300 and then 50 items, the requests start at 0, 300 and 600, and the short page
                // ends the loop; with exactly 300 items, one more request starting at 300 is made
                // and ends it when it returns fewer.
                categoryDefns = portletCatMngr.getSubCategories(cc, parentCategoryDefn.getPortletCategoryDefinitionId(), lastIndex,
                                                                (lastIndex + MAX_CATEGORIES_PER_ITERATION - 1));
                for (CategoryDefinition categoryDef : categoryDefns) {
                	// Each sub-category gets a fresh context built from this node's inventory
                	// context, holding the same two keys this class's constructor reads.
                	childContext = new InventoryNodeContext(
                			thisNode.getInventoryContext());
                	childContext.putPrivate("ATTR_PORTLETCATEGORY", categoryDef);
                	childContext.putPrivate("ATTR_WEBAPP", webappName);
                	LocalizationResource resource = categoryDef.getLocalizationResource();
                	String categoryName = resource.getTitle();
                	// Children are named by localized title plus .Category; when buildNode returns
                	// null the sub-category is skipped.
                	node = inventoryTree.buildNode(thisNode, type, categoryName + ".Category", childContext);
                	if(node != null){
                		addChild(node);
                	}
                }
                // Advancing by the returned length rather than the page size keeps the offset
                // right after a short page.
                lastIndex += categoryDefns.length;
            } while (categoryDefns.length == MAX_CATEGORIES_PER_ITERATION);

            /**
             * Creation of localization nodes
             */
            type = "PF_LOC_NODE";
            childContext = new InventoryNodeContext(thisNode
                    .getInventoryContext());

            // The localization node describes this category itself and is named after its title
            // with .Localization.
            LocalizationResource resource = parentCategoryDefn.getLocalizationResource();
        	String parentCategoryName = resource.getTitle();
        	
        	node = inventoryTree.buildNode(thisNode, type,
        			parentCategoryName + ".Localization",
        			childContext);
            if (node != null) addChild(node);

            /**
             * Create a node to populate and contain entitlement policies.
             */
            type = "SEC_PF_ENTITLEMENT_SERVICE_NODE";
            String[] caps = PortalConstants.PORTLET_CATEGORY_CAPS;
            String aCapability;
            ResourceItem aResourceItem;
            List resourceItemList = new ArrayList();

            childContext = new InventoryNodeContext(thisNode
                    .getInventoryContext());
            aCapability = "";
            aResourceItem = null;

            List capabilityNames = Arrays.asList(caps);

            ResourceItem alternateResourceItem = null;
            //- iterate for all possible capabilities on this node
            for (int i = 0; i < capabilityNames.size(); i++) {
                //-create the new resource item to apply to the group
                aCapability = (String) capabilityNames.get(i);

                // Each capability yields an item keyed by the category title, and a second lookup
                // keyed by the definition ID supplies its alternate taxonomy, so every item
                // carries both forms.
                aResourceItem = ResourceTaxonomyHelper
                        .getDefinitionResourceItem(
                                webappName, 
                                "PortletCategory",
                                parentCategoryDefn.getLocalizationResource().getTitle(), 
                                aCapability);

                alternateResourceItem = ResourceTaxonomyHelper
                        .getDefinitionResourceItem(
                                webappName,
                                "PortletCategory",
                                parentCategoryDefn.getPortletCategoryDefinitionId().toString(), 
                                aCapability);

                aResourceItem
                        .setAlternateResourceTaxonomy(alternateResourceItem
                                .getResourceTaxonomy());

                resourceItemList.add(aResourceItem);
            }

            if (debug.ON)
                debug.out("Resource Item List: ", resourceItemList);

            childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
            // The entitlement node is built with no name and is attempted on every discovery; it
            // receives its resource items only through RESOURCE_ITEM_LIST.
            node = inventoryTree.buildNode(thisNode, type, null, childContext);
            if (node != null) addChild(node);

            /**
             * Create a node to populate any delegated administration policies
             * that may be applied for instance creation.
             */
            type = "SEC_PF_ADMIN_POLICY_SERVICE_NODE";
            caps = PortalConstants.DA_CAN_MANAGE_CREATE_REMOVE_INSTANCES;
            capabilityNames = Arrays.asList(caps);
            aCapability = "";
            String aResourceId = "";
            aResourceItem = null;
            resourceItemList = new ArrayList();
            childContext = new InventoryNodeContext(thisNode.getInventoryContext());

            String aRawDefinitionIdBasedTaxonomy = null;
            for (int i = 0; i < capabilityNames.size(); i++) {
                aCapability = (String) capabilityNames.get(i);
                // Tab-separated path; for a category titled Sales it is portalTopLevelNode,
                // library, Portlet Categories and Sales joined by tabs. It does not depend on the
                // capability, so the items differ only in capability.
                aResourceId = "portalTopLevelNode" + "\t"
                        + "library" + "\t"
                        + "Portlet Categories" + "\t"
                        + parentCategoryDefn.getLocalizationResource().getTitle();
                // These items use the application name and the category definition's own web app
                // name rather than webappName from the context.
                aResourceItem = new ResourceItem(ApplicationHelper
                        .getApplicationName(), parentCategoryDefn
                        .getWebAppName(), null, aResourceId, aCapability);
                // Same path with the definition ID as the last segment, set as the alternate
                // taxonomy.
                aRawDefinitionIdBasedTaxonomy = "portalTopLevelNode" + "\t"
                        + "library" + "\t"
                        + "Portlet Categories" + "\t"
                        + parentCategoryDefn.getPortletCategoryDefinitionId().toString();
                aResourceItem
                        .setAlternateResourceTaxonomy(aRawDefinitionIdBasedTaxonomy);
                resourceItemList.add(aResourceItem);
            }

            if (debug.ON) {
                for (int i = 0; i < resourceItemList.size(); i++) {
                    ResourceItem resourceItem = (ResourceItem) resourceItemList
                            .get(i);
                    debug.out("added resource item: ", resourceItem);
                }
                debug.out("resource label:", parentCategoryDefn
                        .getLocalizationResource().getTitle());
            }

            childContext.putPrivate("RESOURCE_ITEM_LIST", resourceItemList);
            node = inventoryTree.buildNode(thisNode, type, null, childContext);
            if (node != null) {
                addChild(node);
            }

        } catch (Exception e) {
            // Any failure during discovery is logged with this node's taxonomy and type and not
            // rethrown; children added before the failure remain in the list.
            InventoryLogger.error("childDiscoveryFailed",
                    InventoryLogger.BUNDLE_NAME, e, new Object[] {
                            thisNode.getIdentity().getTaxonomy(),
                            thisNode.getIdentity().getNodeType() });
        }

    }

    /**
     * Returns a missing child. This hierarchy recreates no children.
     * 
     * @param name
     *            - the name of the child to recreate.
     * @return always null.
     */
    protected InventoryNode getMissingChild(String name) {
        return null;
    }

}
