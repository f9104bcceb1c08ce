/*
 * Builds the folder node that groups workflows in the content tree. The constructors pass the ID
 * or facade to ToolsTreeElement and then call init. init sets the folder editor page, the
 * "TYPE_WF_FLDR" nodeType, the alt and title text, and the folder icons, and marks the node as a
 * non-leaf expanded on the server. Nothing is read from the facade: the label is localized per
 * request, and the node id is a constant.
 */
package com.bea.portal.tools.ui.content.workflow;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.workflow.WorkflowsFacade;
import com.bea.portal.tools.content.workflow.WorkflowsID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public final class WorkflowsTreeElement extends ToolsTreeElement {
    private static final long serialVersionUID = 1L;


    public WorkflowsTreeElement(WorkflowsID id) {
        super(id);
        init();
    }

    public WorkflowsTreeElement(WorkflowsFacade facade) {
        super(facade);
        init();
    }

    private void init() {
        HttpServletRequest request = HttpContext.getRequest();
        setEditorPage("browseWorkflowsFromWorkflowsFolderPage");
        addMetaData("nodeType", "TYPE_WF_FLDR");
        // The "workflows" key is looked up here for alt and title, and again in getLabel, so the
        // tooltip and the label show the same text.
        String alt = ToolsFrameworkUtilities.getMessage("workflows", request, ContentTreeBuilder.class);
        addMetaData("alt", alt);
        addMetaData("title", alt);
        addMetaData("lgIconUrl", "wlp-folder-workflow-24.gif");
        setLafImageName("wlp-folder-workflow-16.gif");
        // Explicitly not a leaf, and expansion is done on the server.
        setLeaf(false);
        setExpandOnServer(true);
    }

    public String getLabel() {
        HttpServletRequest request = HttpContext.getRequest();
        // The label is looked up again on every call with the request HttpContext holds at that
        // moment, not with the request that was current at construction.
        String label = ToolsFrameworkUtilities.getMessage("workflows", request, ContentTreeBuilder.class);
        return label;
    }

    public String getNodeId() {
        // The id is a fixed string and does not depend on the request, while the label does.
        return "Workflows";
    }

    
    public static final class Factory
    extends DefaultToolsTreeElementFactory<WorkflowsTreeElement> {

        public Factory() {
            super(WorkflowsTreeElement.class);
        }
    }

}
