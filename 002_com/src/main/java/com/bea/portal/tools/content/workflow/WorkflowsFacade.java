package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.content.RepositoryInRepoModeFacade;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.resource.ResourceFacade;

/**
 * The Workflows folder.
 * 
 */
public interface WorkflowsFacade extends ResourceFacade<WorkflowsID>
{
    /**
     * Get the URN of the Repository that the Workflows folder belongs to
     * 
     * @return The URN of the Repository that the Workflows folder belongs to
     */
    public RepositoryInRepoModeID getRepositoryInRepoModeID();

    /**
     * Get the Facade to the Repository that the Workflows folder belongs to
     * 
     * @return The Facade to the Repository that the Workflows folder belongs to
     */
    public RepositoryInRepoModeFacade getRepositoryInRepoModeFacade();
    
    /**
     * Get the internal name of the Repository that the Workflows folder belongs to.
     * 
     * @return The internal name of the Repository that the Workflows folder belongs to
     */
    public String getRepositoryName();
}
