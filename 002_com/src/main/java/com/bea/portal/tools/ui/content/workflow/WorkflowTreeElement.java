/*
 * Builds a leaf node for a single workflow. Each constructor passes its WorkflowID or
 * WorkflowFacade to ToolsTreeElement and then runs init. init sets the details editor page, the
 * "TYPE_WF" nodeType, the alt and title text, and both icons, and marks the node as a leaf that is
 * not expanded on the server. The label and node id both come from the facade's workflow name each
 * time they are asked for.
 */
package com.bea.portal.tools.ui.content.workflow;

import com.bea.jsptools.common.ResourceBundlePath;
import com.bea.jsptools.common.ToolsFrameworkUtilities;
import com.bea.jsptools.content.ContentTreeBuilder;
import com.bea.jsptools.patterns.tree.ToolsTreeElement;
import com.bea.jsptools.patterns.tree.framework.DefaultToolsTreeElementFactory;
import com.bea.portal.tools.content.workflow.WorkflowFacade;
import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.servlet.http.HttpContext;

import javax.servlet.http.HttpServletRequest;

@ResourceBundlePath(bundlePath = "com.bea.jsptools.content.Content")
public final class WorkflowTreeElement extends ToolsTreeElement {
    private static final long serialVersionUID = 1L;


    public WorkflowTreeElement(WorkflowID id) {
        super(id);
        init();
    }

    public WorkflowTreeElement(WorkflowFacade facade) {
        super(facade);
        init();
    }

    private void init() {
        HttpServletRequest request = HttpContext.getRequest();
        setEditorPage("workflowDetailsPage");
        addMetaData("nodeType", "TYPE_WF");
        // Key "workflow" is resolved against ContentTreeBuilder's class using the current request,
        // and the same string fills both alt and title.
        String alt = ToolsFrameworkUtilities.getMessage("workflow", request, ContentTreeBuilder.class);
        addMetaData("alt", alt);
        addMetaData("title", alt);
        addMetaData("lgIconUrl", "wlp-workflow-24.gif");
        setLafImageName("wlp-workflow-16.gif");
        // A single workflow has no children, so it is a leaf and server-side expansion is turned
        // off.
        setLeaf(true);
        setExpandOnServer(false);
    }

    public String getLabel() {
        WorkflowFacade folder = getResource(WorkflowFacade.class);
        String label = folder.getWorkflowName();
        return label;
    }

    public String getNodeId() {
        WorkflowFacade folder = getResource(WorkflowFacade.class);
        // The id repeats the workflow name, so workflows that share a name also share a node id.
        String nodeId = folder.getWorkflowName();
        return nodeId;
    }

    
    public static final class Factory
    extends DefaultToolsTreeElementFactory<WorkflowTreeElement> {

        public Factory() {
            super(WorkflowTreeElement.class);
        }
    }

}
