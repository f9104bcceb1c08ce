/*
 * Wraps a workflow identifier as a resource facade and resolves it on demand to the workflow held
 * by the content repository. Names come from the identifier. The repository identifier embedded in
 * it is either read directly or resolved to a repository facade through the resource framework.
 * getWorkflow chains these lookups, builds a content context carrying the delegated admin role,
 * and asks the workflow manager for the named workflow. Repository failures are rethrown as
 * ContentException.
 */
package com.bea.portal.tools.content.workflow.internal;

import com.bea.content.ContentContext;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentManagerFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.IWorkflowManager;
import com.bea.content.virtual.workflow.Workflow;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.workflow.WorkflowFacade;
import com.bea.portal.tools.content.workflow.WorkflowID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalWorkflowFacade extends ResourceFacadeBase<WorkflowID> implements WorkflowFacade {
	private static final long serialVersionUID = 1L;

	InternalWorkflowFacade(WorkflowID workflowID) {
		super(workflowID);
	}
	
	public RepositoryInRepoModeID getRepositoryInRepoModeID() {
		RepositoryInRepoModeID repositoryID = resourceID.getRepositoryInRepoModeID();
		return(repositoryID);
	}

	public RepositoryInRepoModeFacade getRepositoryInRepoModeFacade() {
		RepositoryInRepoModeID repositoryID = getRepositoryInRepoModeID();
		RepositoryInRepoModeFacade repository = getResource(RepositoryInRepoModeFacade.class,repositoryID);
		return(repository);
	}
	
	public String getRepositoryName() {
		RepositoryInRepoModeID repositoryID = getRepositoryInRepoModeID();
		String name = repositoryID.getRepositoryName();
		return(name);
	}
	
	public String getWorkflowName() {
		String name = resourceID.getWorkflowName();
		return(name);
	}
	
	public Workflow getWorkflow() throws ContentException {
		// The repository name here comes from the resolved repository facade, whereas
		// getRepositoryName reads it straight from the identifier without resolving anything.
		RepositoryInRepoModeFacade repoFacade = getRepositoryInRepoModeFacade();
		String repositoryName = repoFacade.getRepositoryName();
		String workflowName = getWorkflowName(); 
		// A fresh context is made for each call and given the delegated admin role before the
		// lookup, so no context is shared between calls.
		ContentContext context = ContentSecurityHelper.setDelegatedAdminRoleOnContext(new ContentContext());
		IWorkflowManager workflowManager = ContentManagerFactory.getWorkflowManager();
		Workflow workflow = null;
		try {
			workflow = workflowManager.getWorkflow(context,repositoryName,workflowName);
		} catch (NoSuchWorkflowException cause) {
			ContentException exception = new ContentException(cause);
			throw exception;
		} catch (RepositoryException cause) {
			ContentException exception = new ContentException(cause);
			throw exception;
		}
		return(workflow);
	}
	
}
