// Stand-in for the page-flow tag library class org.apache.beehive.netui.tags.tree.TreeRootElement.
package org.apache.beehive.netui.tags.tree;

import javax.servlet.ServletRequest;

/**
 * The root element of a tree.
 */
public class TreeRootElement extends TreeElement implements ITreeRootElement {
    private static final long serialVersionUID = 1L;

    private TreeElement selected;
    private TreeRenderState renderState;
    private String rootNodeExpandedImage;
    private String rootNodeCollapsedImage;
    private String objectName;

    public TreeRootElement() {
    }

    public TreeRootElement(String label, boolean expanded) {
        super(label, expanded);
    }

    public void changeSelected(String selectNode, ServletRequest request) {
        TreeElement node = findNode(selectNode);
        if (node == null) {
            return;
        }
        if (selected != null) {
            selected.setSelected(false);
        }
        node.setSelected(true);
        selected = node;
    }

    public TreeElement getSelectedNode() {
        return selected;
    }

    public TreeRenderState getTreeRenderState() {
        return renderState;
    }

    public void setTreeRenderState(TreeRenderState state) {
        this.renderState = state;
    }

    public String getRootNodeExpandedImage() {
        return rootNodeExpandedImage;
    }

    public void setRootNodeExpandedImage(String image) {
        this.rootNodeExpandedImage = image;
    }

    public String getRootNodeCollapsedImage() {
        return rootNodeCollapsedImage;
    }

    public void setRootNodeCollapsedImage(String image) {
        this.rootNodeCollapsedImage = image;
    }

    public void setObjectName(String name) {
        this.objectName = name;
    }

    public String getObjectName() {
        return objectName;
    }
}
