/*
 * Builds the inventory node for one member of a book. The constructor takes the member's
 * NavigableView from the node context and renders a small XML description of it. It then wires a
 * book-member hierarchy, a describer holding that XML, and the generic base updater. The node type
 * is fixed here rather than passed in by the caller.
 */
package com.bea.propagation.netuix.online.node;

import com.bea.netuix.application.view.BookView;
import com.bea.netuix.application.view.NavigableView;
import com.bea.p13n.util.debug.Debug;
import com.bea.propagation.framework.InventoryNode;
import com.bea.propagation.framework.InventoryNodeContext;
import com.bea.propagation.framework.InventoryTree;
import com.bea.propagation.framework.logging.InventoryLogger;
import com.bea.propagation.netuix.online.describer.PortalBaseNodeDescriber;
import com.bea.propagation.netuix.online.hierarchy.PortalBookMemberHierarchy;
import com.bea.propagation.netuix.online.updater.PortalBaseNodeUpdater;

/**
 * The portal node which represents the members of a book or a book hierarchy.
 *
 */
public class PortalBookMemberNode extends PortalBaseNode {
    public static final String NODE_NAME = "bookmember";
    public static final String NODE_DESCRIPTION = "This node contains the details of a member node of a book.";
    protected static Debug debug = Debug.getInstance(PortalBookMemberNode.class);


    public PortalBookMemberNode(InventoryTree tree, InventoryNode parent, String name, InventoryNodeContext nodeData) {
        // Notice that the node type is already known by this node.
        super(tree, parent, "PF_BOOKMEMBER_NODE", nodeData);

        assert nodeData != null : "Null data";

        this.nodeIdentity = new PortalNodeIdentity(parent, this, name, "PF_BOOKMEMBER_NODE");
        NavigableView memberView = null;
        Object viewObj = nodeData.getPrivate("ATTR_NAVIGABLE_VIEW");
        assert viewObj != null : "Null attribute: ATTR_NAVIGABLE_VIEW";
        assert viewObj instanceof NavigableView : "Invalid attribute type: ATTR_NAVIGABLE_VIEW";
        // Without assertions enabled, a context value of another type fails here with a
        // ClassCastException.
        memberView = (NavigableView) viewObj;

        String xml = getXmlForBookMember(name, memberView);

        this.nodeHierarchy = new PortalBookMemberHierarchy(tree, parent, this, nodeData);
        this.nodeDescriber = new PortalBaseNodeDescriber(this, xml);
        this.nodeUpdater = new PortalBaseNodeUpdater(this, tree, parent); 
    }

    protected String getXmlForBookMember(String name, NavigableView memberView) {
        // Any view that is a BookView is reported as book; every other navigable view is reported
        // as page.
        String type = (memberView instanceof BookView) ? "book" : "page";
        if (debug.ON) {
            debug.out("Got member view, (type= " + type + ")");
        }
        StringBuffer sb = new StringBuffer("<bookmember name=\"" + name + "\" ");
        // On an exception the error is logged with the member name, and the partial XML is still
        // closed and returned.
        try {
            sb.append(" type=\"").append(type).append("\" ");
            sb.append(" default=\"").append(memberView.isDefaultPage()).append("\" ");
            sb.append("xmlns=\"").append("http://www.bea.com/netuix/management/inventory/schema/book-member/9.0").append("\">").append("\n");
            sb.append("<").append("ATTR_ALIGNMENT").append(">");
            // Alignment 0 is written as LEFT and 1 as RIGHT; every other value becomes
            // UNSUPPORTED.
            switch (memberView.getAlignment()) {
                case 0:
                    sb.append("LEFT");
                    break;
                case 1:
                    sb.append("RIGHT");
                    break;
                default:
                    sb.append("UNSUPPORTED");
                    break;
            }
            sb.append("</").append("ATTR_ALIGNMENT").append(">\n");
            sb.append("<").append("ATTR_MENU_POSTITION").append(">");
            // The menu position is written as its raw value, without mapping or escaping.
            sb.append(memberView.getMenuPosition());
            sb.append("</").append("ATTR_MENU_POSTITION").append(">\n");
        } catch (Exception e) {
            InventoryLogger.error("bookMemberXMLReadFailed", "netuix_prop", e, new Object[]{name});
        }
        sb.append("</bookmember>\n");
        return sb.toString();
    }
}
