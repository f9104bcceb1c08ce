/*
 * Root node of the .portal tree, named and titled by the web app and always expanded. It stores
 * the render state, the expand and collapse images and the object name that the tree tag sets on
 * it. Selection is not tracked: changeSelected does nothing and getSelectedNode returns null.
 */
package com.bea.jsptools.portal;

import javax.servlet.ServletRequest;

import org.apache.beehive.netui.tags.tree.ITreeRootElement;
import org.apache.beehive.netui.tags.tree.TreeElement;
import org.apache.beehive.netui.tags.tree.TreeRenderState;

public class DotPortalRootElement extends DotPortalElement implements ITreeRootElement {

    private static final long serialVersionUID = 1L;

    private TreeRenderState renderState;
    private String rootNodeExpandImage;
    private String rootNodeCollapseImage;
    private String name;

    /**
     * Constructs a root element for the Web App
     *
     * @param webApp
     */
    public DotPortalRootElement(String webApp) {
        // The no-arg super constructor runs here, so the root's tax id is the bare web app name.
        // Child elements built with an id instead get a tax id with a leading comma.
        super.setTaxId(webApp);
        super.setExpanded(true);
        super.setTitle(webApp);
    }

    /**
     * Selection changes from the tree are ignored.
     */
    public void changeSelected(String selectedId, ServletRequest servletRequest) {
        // NOP
    }

    public TreeElement getSelectedNode() {
        return null;
    }

    public TreeRenderState getTreeRenderState() {
        return renderState;
    }

    public void setTreeRenderState(TreeRenderState treeRenderState) {
        this.renderState = treeRenderState;
    }

    public String getRootNodeExpandedImage() {
        return rootNodeExpandImage;
    }

    public void setRootNodeExpandedImage(String image) {
        this.rootNodeExpandImage = image;
    }

    public String getRootNodeCollapsedImage() {
        return rootNodeCollapseImage;
    }

    public void setRootNodeCollapsedImage(String image) {
        this.rootNodeCollapseImage = image;
    }

    public void setObjectName(String name) {
        this.name = name;
    }

    public String getObjectName() {
        return name;
    }
}
