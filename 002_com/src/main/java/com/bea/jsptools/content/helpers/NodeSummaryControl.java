/*
 * Declares the node summary operations: building a summary view of a content node, and applying a
 * rename form or a workflow form to it, each given a node facade and the current request. Callers
 * reach an implementation through its control bean.
 */
package com.bea.jsptools.content.helpers;

import com.bea.content.AuthenticationException;
import com.bea.content.RepositoryException;
import com.bea.jsptools.content.forms.NodeSummaryView;
import com.bea.jsptools.content.forms.RenameForm;
import com.bea.jsptools.content.forms.UpdateWorkflowForm;
import com.bea.portal.tools.content.NodeFacade;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.beehive.controls.api.bean.ControlInterface;

/**
 * the interface for NodeSummaryControl
 */
@ControlInterface()
public interface NodeSummaryControl {
	
	/**
	 * This is the only operation that returns a value, and the only one given the response rather
	 * than a form.
	 */
	public NodeSummaryView getNodeSummaryView(NodeFacade nodeFacade, HttpServletRequest request, HttpServletResponse response) 
			throws RepositoryException, AuthenticationException;

	public void updateName(NodeFacade nodeFacade, HttpServletRequest request, RenameForm form) 
			throws RepositoryException, AuthenticationException;
	
	/**
	 * Unlike the other two operations, this one declares only RepositoryException.
	 */
	public void updateWorkflow(NodeFacade nodeFacade, HttpServletRequest request,
			UpdateWorkflowForm form) throws RepositoryException;

}
