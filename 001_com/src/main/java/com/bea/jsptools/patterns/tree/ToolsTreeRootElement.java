/*
 * Serves as the root node of a tools tree. It adds to the tree element it extends the per-tree
 * state that the tree tags read from a root: the render state, the expanded and collapsed root
 * images, and an object name. All of it is plain field storage with no checks. Selection handling
 * is left empty, so getSelectedNode always reports no selection.
 */
package com.bea.jsptools.patterns.tree;

import com.bea.p13n.delegation.taxonomy.TaxonomyBuilder;
import com.bea.portal.tools.resource.ResourceID;

import javax.servlet.ServletRequest;

import org.apache.beehive.netui.tags.tree.ITreeRootElement;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.beehive.netui.tags.tree.TreeRenderState;

/**
 * <p>
 * Root node of all trees.
 */
public class ToolsTreeRootElement extends ToolsTreeElement implements
ITreeRootElement {

    private static final long serialVersionUID = 1L;

    private String name;

    /**
     * Render state handed in by the tree tag through setTreeRenderState; it stays null until that
     * call is made.
     */
    private TreeRenderState trs;

    private String rootNodeExpandedImage;

    private String rootNodeCollapsedImage;

    public ToolsTreeRootElement(ResourceID resourceID, String nodeId,
            String label, TaxonomyBuilder taxonomy) {
        super(resourceID, nodeId, label, taxonomy);
    }

    public ToolsTreeRootElement(ResourceID resourceID) {
        super(resourceID);
    }

    /**
     * The editorPage forms pass the page straight to the matching ToolsTreeElement constructor.
     */
    public ToolsTreeRootElement(ResourceID resourceID, String label,
            TaxonomyBuilder taxonomy, String editorPage) {
        super(resourceID, label, taxonomy, editorPage);
    }

    /**
     * Creates root element.
     *
     * @param nodeId
     * @param label
     * @param taxonomy
     */
    @Deprecated
    public ToolsTreeRootElement(String nodeId, String label,
            TaxonomyBuilder taxonomy) {
        // The deprecated forms take no ResourceID and hand their arguments unchanged to the
        // matching superclass constructor.
        super(nodeId, label, taxonomy);
    }

    /**
     * Creates a node.
     *
     * @param resource
     */
    public ToolsTreeRootElement(Object resource) {
        super(resource);
    }

    public ToolsTreeRootElement(ResourceID resourceID, String nodeId,
            String label, TaxonomyBuilder taxonomy, String editorPage) {
        super(resourceID, nodeId, label, taxonomy, editorPage);
    }

    /**
     * Create new instance for specified node id, label, taxonomy and editor page.
     */
    @Deprecated
    public ToolsTreeRootElement(String nodeId, String label,
            TaxonomyBuilder taxonomy, String editorPage) {
        super(nodeId, label, taxonomy, editorPage);
    }

    @Override
    public TreeRenderState getTreeRenderState() {
        return trs;
    }

    @Override
    public void setTreeRenderState(TreeRenderState tState) {
        trs = tState;
    }

    /**
     * {@inheritDoc}
     */
    public String getRootNodeExpandedImage() {
        return rootNodeExpandedImage;
    }

    /**
     * {@inheritDoc}
     */
    public void setRootNodeExpandedImage(String image) {
        rootNodeExpandedImage = image;
    }

    /**
     * {@inheritDoc}
     */
    public String getRootNodeCollapsedImage() {
        return rootNodeCollapsedImage;
    }

    /**
     * {@inheritDoc}
     */
    public void setRootNodeCollapsedImage(String image) {
        rootNodeCollapsedImage = image;
    }

    /**
     * Selection is not tracked at this root, so both the selected value and the request are
     * ignored.
     */
    @Override
    /**
     * Do nothing, just implement the interface
     */
    public void changeSelected(String selected, ServletRequest sr) {
    }

    @Override
    /**
     * Do nothing, just implement the interface
     */
    public TreeElement getSelectedNode() {
        return null;
    }

    /**
     * The object name is kept only here; within this class nothing but getObjectName reads it.
     */
    public void setObjectName(String objectName) {
        name = objectName;
    }

    public String getObjectName() {
        return name;
    }
}
