/*
 * Builds the single child of a book-member node, which stands for a book or page nested in a book.
 * The constructor takes the view under ATTR_NAVIGABLE_VIEW as either a BookView or a PageView.
 * discoverChildren then builds a book node or a page node, giving it the view and the three DA
 * taxonomy strings. Each taxonomy string is extended by a tab and one segment for the member, so
 * they grow one segment per nesting level. getMissingChild never creates a node.
 */
package com.bea.propagation.netuix.online.hierarchy;

import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.PageView;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.hierarchy.ListNodeHierarchy;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.offline.util.NodeHelper;

/**
 * PortalBookMemberHierarchy is the hierarchy for the PF BookMember Node (embedded page or book).
 */
public class PortalBookMemberHierarchy extends ListNodeHierarchy {

    protected static Debug debug = Debug.getInstance(PortalBookMemberHierarchy.class);
    protected InventoryTree inventoryTree = null;
    protected InventoryNode thisNode = null;
    protected InventoryNodeContext context = null;
    /**
     * At most one of bookView and pageView is set; if neither is, discovery adds no children.
     */
    protected BookView bookView = null;
    protected PageView pageView = null;

    public PortalBookMemberHierarchy(InventoryTree inventoryTree, InventoryNode parent,
            InventoryNode thisNode, InventoryNodeContext context) {

        super(parent, thisNode);

        this.inventoryTree = inventoryTree;
        this.thisNode = thisNode;

        if (context != null) {
            this.context = context;

            // Objects of any other type are ignored, leaving both views null.
            Object bookObj = this.context.getPrivate("ATTR_NAVIGABLE_VIEW");

            if (bookObj != null) {

                if (bookObj instanceof BookView) {
                    this.bookView = (BookView) bookObj;

                } else if (bookObj instanceof PageView) {
                    this.pageView = (PageView) bookObj;
                }
            }
        }
    }

    /**
     * Discovers the children of this node.
     */
    protected void discoverChildren() {

        String type = null;
        InventoryNode node = null;

        clearChildList();

        InventoryNodeContext childContext = null;

        // When context was null, both views are null too, so returning here keeps the later
        // context reads from running without a context.
        if ((this.bookView == null) && (this.pageView == null)) {

            if (debug.ON) {
                debug.out("book member is null");
            }

            return;
        }

        try {
            // The child name is this prefix plus ".Book" or ".Page".
            String label = NodeHelper.getNodeNamePrefix(thisNode.getIdentity().getName());

            // the DA taxonomy strings of this node
            String labelTax = (String) context.getPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY");
            String idTax = (String) context.getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY");
            String idTaxInst = (String) context
                    .getPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE");

            // A book view takes precedence; the else branch runs only when pageView is the one
            // set.
            if (this.bookView != null) {

                type = "PF_BOOK_NODE";

                if (debug.ON) {
                    debug.out("Got book: " + this.bookView);
                }

                childContext = new InventoryNodeContext(thisNode.getInventoryContext());

                // The view goes under ATTR_BOOK_VIEW, the key the book hierarchy's constructor
                // reads, so the new book node can find its own children.
                childContext.putPrivate("ATTR_BOOK_VIEW", this.bookView);
                // Each taxonomy gets a tab and a new segment. For example, a label taxonomy "a\tb"
                // and definition label "c" give "a\tb\tc"; the id forms add "BK" with the
                // definition id or the instance id.
                childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY",
                        labelTax + "\t"
                        + this.bookView.getBookDefinition().getDefinitionLabel());
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY",
                        idTax
                        + "\t"
                        + "BK"
                        + this.bookView.getBookDefinitionId().toString());
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                        idTaxInst
                        + "\t"
                        + "BK"
                        + this.bookView.getBookInstanceId().toString());

                node = inventoryTree.buildNode(thisNode, type, label + ".Book",
                        childContext);

                if (node != null) {
                    addChild(node);
                }

            } else {
                type = "PF_PAGE_NODE";

                if (debug.ON) {
                    debug.out("Got page: " + this.pageView);
                }

                childContext = new InventoryNodeContext(thisNode.getInventoryContext());

                // A page child also gets its definition and instance ids as strings, besides the
                // view.
                childContext.putPrivate("ATTR_PAGE_VIEW", this.pageView);

                childContext.putPrivate("ATTR_PAGE_DEFINITION_ID",
                        this.pageView.getPageDefinitionId().toString());

                childContext.putPrivate("ATTR_PAGE_INSTANCE_ID",
                        this.pageView.getPageInstanceId().toString());
                // and add the taxonomy string here:
                childContext.putPrivate("DA_COMPLETE_LABEL_BASED_TAXONOMY",
                        labelTax + "\t"
                        + this.pageView.getPageDefinition().getDefinitionLabel());
                // Page segments use the "PG" prefix, just as book segments use "BK", so id
                // taxonomies show which kind each level is.
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY",
                        idTax
                        + "\t"
                        + "PG"
                        + this.pageView.getPageDefinitionId().toString());
                childContext.putPrivate("DA_COMPLETE_ID_BASED_TAXONOMY_FOR_INSTANCE",
                        idTaxInst
                        + "\t"
                        + "PG"
                        + this.pageView.getPageInstanceId().toString());

                node = inventoryTree.buildNode(thisNode, type, label + ".Page",
                        childContext);

                if (node != null) {
                    addChild(node);
                }
            }

        } catch (Exception e) {
            InventoryLogger.error("childDiscoveryFailed", InventoryLogger.BUNDLE_NAME, e,
                    new Object[] { thisNode.getIdentity().getTaxonomy(),
                                   thisNode.getIdentity().getNodeType() });
        }
    }

    /**
     * No missing child is created for this node.
     */
    protected InventoryNode getMissingChild(String taxonomy) {
        return null;
    }

}
