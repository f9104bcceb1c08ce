/*
 * Builds the workspace node for checked-out items. Each constructor passes its ID or facade to
 * ToolsTreeElement and then calls init. init sets the editor page that is shared with
 * AssignedItemsTreeElement, plus the "TYPE_WS_CO" nodeType that tells the two apart. The label is
 * resolved per call from key "checked.out.items.node.label", and the node id is a constant.
 */
package com.bea.portal.tools.ui.content.workspace;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceFacade;
import com.bea.portal.tools.content.workspace.CheckedOutItemsWorkspaceID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public final class CheckedOutItemsTreeElement extends ToolsTreeElement {
    private static final long serialVersionUID = 1L;


    public CheckedOutItemsTreeElement(CheckedOutItemsWorkspaceID id) {
        super(id);
        init();
    }

    public CheckedOutItemsTreeElement(CheckedOutItemsWorkspaceFacade facade) {
        super(facade);
        init();
    }

    private void init() {
        setEditorPage("browseMyWorkingItemsPage");
        // Only the nodeType value separates this node from the assigned-items node, since both
        // open the same editor page.
        addMetaData("nodeType", "TYPE_WS_CO");
    }

    public String getLabel() {
        HttpServletRequest request = HttpContext.getRequest();
        // The request is read from HttpContext at call time, so the label is resolved for
        // whichever request is current.
        String label = ToolsFrameworkUtilities.getMessage("checked.out.items.node.label", request, CheckedOutItemsTreeElement.class);
        return label;
    }

    public String getNodeId() {
        // The constant id does not follow the localized label.
        return "Checked-Out Items";
    }

    
    public static final class Factory
    extends DefaultToolsTreeElementFactory<CheckedOutItemsTreeElement> {

        public Factory() {
            super(CheckedOutItemsTreeElement.class);
        }
    }

}
