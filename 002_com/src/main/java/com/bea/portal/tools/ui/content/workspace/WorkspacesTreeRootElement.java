/*
 * Builds the root element of the workspace tree, on ToolsTreeRootElement rather than
 * ToolsTreeElement. The constructors take a WorkspacesID or a WorkspacesFacade and then call init,
 * which sets nothing. The label is looked up per request from key "top.level.taxonomy.workspace",
 * and the node id is the fixed string "My Workspace".
 */
package com.bea.portal.tools.ui.content.workspace;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeRootElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeRootElementFactory;
import com.bea.portal.tools.content.workspace.WorkspacesFacade;
import com.bea.portal.tools.content.workspace.WorkspacesID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public final class WorkspacesTreeRootElement extends ToolsTreeRootElement {
    private static final long serialVersionUID = 1L;


    public WorkspacesTreeRootElement(WorkspacesID id) {
        super(id);
        init();
    }

    public WorkspacesTreeRootElement(WorkspacesFacade facade) {
        super(facade);
        init();
    }

    private void init() {
    }

    public String getLabel() {
        HttpServletRequest request = HttpContext.getRequest();
        // The message is resolved against ContentTreeBuilder's class, the same as most of the
        // sibling nodes.
        String label = ToolsFrameworkUtilities.getMessage("top.level.taxonomy.workspace", request, ContentTreeBuilder.class);
        return label;
    }

    public String getNodeId() {
        return "My Workspace";
    }

    
    /**
     * This factory extends DefaultToolsTreeRootElementFactory, not DefaultToolsTreeElementFactory,
     * to match the root base class.
     */
    public static final class Factory
    extends DefaultToolsTreeRootElementFactory<WorkspacesTreeRootElement> {

        public Factory () {
            super(WorkspacesTreeRootElement.class);
        }
    }

}
