/*
 * Facade for the collection of workflows in one repository, built from a workflows identifier. It
 * exposes the repository identifier embedded in that identifier. It resolves that identifier to a
 * repository facade through the resource framework and reads the repository name straight from the
 * identifier, without any repository call.
 */
package com.bea.portal.tools.content.workflow.internal;

import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.workflow.WorkflowsFacade;
import com.bea.portal.tools.content.workflow.WorkflowsID;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;

final class InternalWorkflowsFacade extends ResourceFacadeBase<WorkflowsID> implements WorkflowsFacade {
	
	private static final long serialVersionUID = 1L;

	InternalWorkflowsFacade(WorkflowsID workflowsID) {
		super(workflowsID);
	}
	
	public RepositoryInRepoModeID getRepositoryInRepoModeID() {
		RepositoryInRepoModeID repositoryID = resourceID.getRepositoryInRepoModeID();
		return(repositoryID);
	}

	/**
	 * The facade returned depends on whichever manager the framework uses to serve
	 * RepositoryInRepoModeFacade for this identifier.
	 */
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
	
}
