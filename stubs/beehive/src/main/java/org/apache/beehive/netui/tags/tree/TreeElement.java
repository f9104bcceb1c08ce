// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.TreeElement.
package org.apache.beehive.netui.tags.tree;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * A node of a tree shown by a tree view. Each node has a name that gives its place in the tree:
 * "0" for the root, "0.2" for the third child of the root, and so on.
 */
public class TreeElement implements Serializable {
    private static final long serialVersionUID = 1L;

    private String label;
    private String title;
    private String icon;
    private String content;
    private String name = "0";
    private boolean expanded;
    private boolean selected;
    private boolean disabled;
    private boolean leaf;
    private boolean expandOnServer;
    private TreeElement parent;
    private final List<TreeElement> children = new ArrayList<TreeElement>();
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public TreeElement() {
    }

    public TreeElement(String label, boolean expanded) {
        this.label = label;
        this.expanded = expanded;
    }

    // ------------------------------------------------------------------ structure

    /** Adds a child at the end. */
    public void addChild(TreeElement child) {
        addChild(children.size(), child);
    }

    /** Adds a child at a position. */
    public void addChild(int offset, TreeElement child) {
        child.parent = this;
        children.add(offset, child);
        renumber();
    }

    /** Removes the child at a position. */
    public void removeChild(int offset) {
        TreeElement child = children.remove(offset);
        child.parent = null;
        renumber();
    }

    /** The children, an empty array when there are none. */
    public TreeElement[] getChildren() {
        return children.toArray(new TreeElement[children.size()]);
    }

    /** The root of the tree of a node. */
    public static TreeElement getRoot(TreeElement node) {
        TreeElement root = node;
        while (root.getParent() != null) {
            root = root.getParent();
        }
        return root;
    }

    public TreeElement getParent() {
        return parent;
    }

    /** The name giving the place of this node in its tree ("0", "0.1", ...). */
    public String getName() {
        return name;
    }

    private void renumber() {
        for (int i = 0; i < children.size(); i++) {
            TreeElement c = children.get(i);
            c.name = name + "." + i;
            c.renumber();
        }
    }

    /** The node of the given name in the subtree of this node, or null. */
    public TreeElement findNode(String nodeName) {
        if (nodeName == null) {
            return null;
        }
        if (nodeName.equals(name)) {
            return this;
        }
        if (!nodeName.startsWith(name + ".")) {
            return null;
        }
        for (TreeElement c : children) {
            TreeElement found = c.findNode(nodeName);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ display

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /** Markup shown after the label. */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** True for a node that has (and gets) no children. */
    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    /** True when expanding the node is a request to the server. */
    public void setExpandOnServer(boolean expandOnServer) {
        this.expandOnServer = expandOnServer;
    }

    /** True when the label may be used as the alt text of the node's icon. */
    public boolean isLabelLegalAsAlt() {
        return true;
    }

    /**
     * Adds a parameter of the selection URL of the node; a value that is no String (or String
     * array) is kept as its text.
     *
     * @param facet the part of the node the parameter is for (ignored: the selection link)
     */
    public void addParameter(String name, Object value, String facet) {
        if (value != null && !(value instanceof String) && !(value instanceof String[])) {
            value = String.valueOf(value);
        }
        params.put(name, value);
    }

    /** The parameters of the selection URL of the node. */
    public Map getParams() {
        return params;
    }

    /** The extra HTML attributes of the node (TreeHtmlAttributeInfo), or null. */
    public ArrayList getAttributeList() {
        // Always null in this stub, so no extra HTML attributes are ever rendered for a node;
        // Beehive's TreeElement returns the list that its added attributes build.
        return null;
    }

    // ------------------------------------------------------------------ events

    /** Called when the node is expanded by a request. */
    public void onExpand(ServletRequest request, ServletResponse response) {
    }

    public String toString() {
        return getClass().getSimpleName() + "[" + name + " " + label + "]";
    }
}
