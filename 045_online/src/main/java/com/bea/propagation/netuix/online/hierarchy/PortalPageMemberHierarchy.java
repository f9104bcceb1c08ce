/*
 * Builds the single child of a page-member node, which is either a book node or a portlet node
 * depending on the view the page hierarchy stored under ATTR_PLACEABLE_VIEW. Each of the three
 * inherited DA taxonomy strings is extended by a tab and this member's label or type-prefixed ID,
 * so each tree level appends one segment. A portlet with a producer handle becomes a WSRP portlet
 * node built with a WSRPPortletLocator. getMissingChild never supplies a node.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.instance.internal.PortletInstanceInternal;
import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PortletView;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryLocator;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;
import com.bea.propagation.netuix.online.locator.WSRPPortletLocator;

public class PortalPageMemberHierarchy extends ListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(PortalPageMemberHierarchy.class);

    protected InventoryTree inventoryTree = null;

    protected InventoryNode thisNode = null;
    protected BookView bookView = null;
    protected PortletView portletView = null;
    protected InventoryNodeContext context = null;

    /**
     * Objects that are neither a BookView nor a PortletView leave both views null, so discovery
     * then adds no children.
     */
    public PortalPageMemberHierarchy(InventoryTree tree, InventoryNode parent, InventoryNode node, InventoryNodeContext context) {
        super(parent, node);
        inventoryTree = tree;
        thisNode = node;
        if (context != null) {
            this.context = context;
            Object memberObj = context.getPrivate("ATTR_PLACEABLE_VIEW");
            if (memberObj != null) {
                if (memberObj instanceof BookView)
                    bookView = (BookView)memberObj;
                else if (memberObj instanceof PortletView)
                    portletView = (PortletView)memberObj;
            }
        }
    }

    protected void discoverChildren() {
        String type = null;
        InventoryNode node = null;
        clearChildList();
        InventoryNodeContext childContext = null;

        if ((bookView == null) && (portletView == null)) {
            if (debug.ON) {
                debug.out("page member is null");
            }

            return;
        }

        try {
            // Book nodes take this node's name prefix plus ".Book", while portlet nodes are
            // renamed from the instance label further down.
            String label = NodeHelper.getNodeNamePrefix(thisNode.getIdentity().getName());
            String labelTax          = (String) context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY");
            String idtax             = (String) context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY");
            String idtaxInst         = (String) context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");
            if (bookView != null) {
                if (debug.ON) {
                    debug.out("Got book");
                }
                type = "PF_BOOK_NODE";
                childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                childContext.putPrivate("ATTR_BOOK_VIEW", bookView);
                // A tab separates segments: for a label taxonomy "a\tb" and book label "c", the
                // result is "a\tb\tc". A missing parent string is concatenated as the text "null".
                childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY",
                            labelTax + "\t" +
                            bookView.getBookDefinition().getDefinitionLabel());
                // The ID-based taxonomy appends "BK" and the book definition ID, while the
                // instance variant below appends "BK" and the book instance ID.
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY",
                            idtax + "\t" + "BK" +
                            bookView.getBookDefinitionId().toString());
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                            idtaxInst + "\t" + "BK" +
                            bookView.getBookInstanceId().toString());

                node = inventoryTree.buildNode(thisNode, type, label + ".Book", childContext);
                if (node != null)
                    addChild(node);
            }
            else {
                InventoryLocator locator = null;
                if (debug.ON) {
                    debug.out("Got portlet");
                }
                String producerHandle = portletView.getProducerHandle();
                // With no producer handle, the portlet is treated as a plain portlet node without
                // a locator; otherwise it becomes a WSRP node with a locator built from its
                // instance.
                if (producerHandle == null) {
                    type = "PF_PORTLET_NODE";
                }
                else {
                    type = "PF_WSRP_PORTLET_NODE";
                    locator = new WSRPPortletLocator((PortletInstanceInternal)(Object)portletView.getPortletInstance());
                }
                childContext = new InventoryNodeContext(thisNode.getInventoryContext());
                // The portlet instance goes into the shared entries, whereas the book view above
                // is stored as a private entry.
                childContext.putShared("ATTR_PORTLET_INSTANCE", portletView.getPortletInstance());
                childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY",
                                labelTax + "\t" +
                                portletView.getPortletInstance().getInstanceLabel());
                // Both ID-based taxonomies for a portlet use the same instance ID with the "PT"
                // prefix.
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY",
                                idtax + "\t" +
                                "PT" +
                                portletView.getPortletInstanceId().toString());
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                                idtaxInst + "\t" +
                                "PT" +
                                portletView.getPortletInstanceId().toString());

                label = portletView.getPortletInstance().getInstanceLabel();
                node = inventoryTree.buildNode(thisNode, type, label + ".PortletInst", childContext, locator);
                if (node != null)
                    addChild(node);
            }

        }
        catch (Exception e) {
            InventoryLogger.error("childDiscoveryFailed",
                                  InventoryLogger.BUNDLE_NAME,
                                  e,
                                  new Object[] { thisNode.getIdentity().getTaxonomy(),
                                                thisNode.getIdentity().getNodeType()});
        }
    }

    /**
     * Always returns null, so a missing member child is never rebuilt on request.
     */
    protected InventoryNode getMissingChild(String name) {
        return null;
    }
}
