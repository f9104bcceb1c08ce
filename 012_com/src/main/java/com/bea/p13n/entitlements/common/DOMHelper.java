package com.bea.p13n.entitlements.common;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMHelper {

    public DOMHelper() {

    }

    /**
     * Collects every descendant named name into l. A matching node is added but never searched
     * further, so nested matches under it are not collected. Only non-matching children are
     * descended into, and only when traverse is true.
     */
    private static void findChildNode(
        ArrayList l,
        Node node,
        String name,
        boolean traverse) {
        if (node == null)
            return;

        if (l == null)
            l = new ArrayList();

        NodeList children = node.getChildNodes();

        for (int i = 0; children != null && i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeName().equals(name)) {
                l.add(child);
            } else {
                if (traverse) findChildNode(l, child, name, traverse);
            }
        }
    }

    /**
     * Find out all the child node by the node name
     * @param node Node
     * @param name String - the node name to match
     * @param traverse boolean - whether traverse the child node along
     * the search
     * @return ArrayList of all the child node found out by the node name
     */
    public static ArrayList findChildNode(
        Node node,
        String name,
        boolean traverse) {

        ArrayList l = new ArrayList();

        findChildNode(l, node, name, traverse);

        return l;
    }

    public static String getNodeValue(Node node) {

        // Returns the value of the first child only, such as a text node's content. The node must
        // have at least one child; otherwise item(0) yields null and this call throws.
        return node.getChildNodes().item(0).getNodeValue();
    }
}
