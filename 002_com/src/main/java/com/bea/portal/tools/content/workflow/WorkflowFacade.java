package com.bea.portal.tools.content.workflow;

import com.bea.content.virtual.workflow.Workflow;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The Workflow.
 * 
 */
public interface WorkflowFacade extends ResourceFacade<WorkflowID>
{
    /**
     * Get the URN of the Repository that the Workflow belongs to
     * 
     * @return The URN of the Repository that the Workflow belongs to
     */
    public RepositoryInRepoModeID getRepositoryInRepoModeID();

    /**
     * Get the Facade to the Repository that the Workflow belongs to
     * 
     * @return The Facade to the Repository that the Workflow belongs to
     */
    public RepositoryInRepoModeFacade getRepositoryInRepoModeFacade();
    
    /**
     * Get the internal name of the Repository that the Workflow belongs to.
     * 
     * @return The internal name of the Repository that the Workflow belongs to
     */
    public String getRepositoryName();

    /**
     * Get the internal name of the Workflow.
     * 
     * @return The internal name
     */
    public String getWorkflowName();

    /**
     * Returns the Workflow object associated with this facade.
     * 
     * @return the Workflow object
     * 
     * @throws ContentException
     */
    public Workflow getWorkflow() throws ContentException;
}
