/*
 * Builds the workspace node that lists items assigned to the user. The constructors pass the ID or
 * facade to ToolsTreeElement and then run init. init only sets the editor page and the nodeType
 * metadata, with no icons, alt or title. The label comes from the localized key
 * "assigned.items.node.label" on each call, and the node id is a constant.
 */
package com.bea.portal.tools.ui.content.workspace;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.AssignedItemsWorkspaceID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public final class AssignedItemsTreeElement extends ToolsTreeElement {
    private static final long serialVersionUID = 1L;


    public AssignedItemsTreeElement(AssignedItemsWorkspaceID id) {
        super(id);
        init();
    }

    public AssignedItemsTreeElement(AssignedItemsWorkspaceFacade facade) {
        super(facade);
        init();
    }

    private void init() {
        // This is the same editor page that CheckedOutItemsTreeElement uses. The two nodes differ
        // only in the nodeType value, which is "TYPE_WS_ASGN" here.
        setEditorPage("browseMyWorkingItemsPage");
        addMetaData("nodeType", "TYPE_WS_ASGN");
    }

    public String getLabel() {
        HttpServletRequest request = HttpContext.getRequest();
        String label = ToolsFrameworkUtilities.getMessage("assigned.items.node.label", request, ContentTreeBuilder.class);
        return label;
    }

    public String getNodeId() {
        // The fixed id contains a space and stays the same whatever the label resolves to.
        return "Assigned Items";
    }

    
    public static final class Factory
    extends DefaultToolsTreeElementFactory<AssignedItemsTreeElement> {

        public Factory() {
            super(AssignedItemsTreeElement.class);
        }
    }

}
