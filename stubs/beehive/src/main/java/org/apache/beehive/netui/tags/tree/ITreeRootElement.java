// Stand-in for the page-flow tag library interface org.apache.beehive.netui.tags.tree.ITreeRootElement.
package org.apache.beehive.netui.tags.tree;

import javax.servlet.ServletRequest;

import org.apache.beehive.netui.pageflow.requeststate.INameable;

/**
 * The root of a tree: keeps the selection and the render state of the tree, and can be found by
 * name through the session's NameService.
 */
public interface ITreeRootElement extends INameable {

    /** Selects the node of the given name. */
    void changeSelected(String selectNode, ServletRequest request);

    TreeElement getSelectedNode();

    TreeRenderState getTreeRenderState();

    void setTreeRenderState(TreeRenderState state);

    String getRootNodeExpandedImage();

    void setRootNodeExpandedImage(String image);

    String getRootNodeCollapsedImage();

    void setRootNodeCollapsedImage(String image);
}
