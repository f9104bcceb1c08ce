package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * An ID for a WorkflowFacade.
 * 
 */
public class WorkflowID extends TaggedResourceID
{
    /**
     * The annotations above give a workflow node no create capability. Update and delete each
     * imply view, and associate implies nothing.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Create a WorkflowID from the specified resource URN string.
     * 
     * @param resourceURN An identifier URN of the resource.
     */
    public WorkflowID(String resourceURN)
    {
        // A fresh builder parses the URN, and the ID then holds that builder's tags.
        this(new WorkflowIDBuilder().parseResourceURN(resourceURN));
    }

    // Called by the builder.
    WorkflowID(WorkflowIDBuilder builder)
    {
        super(builder);
    }

    @Override
    protected WorkflowIDBuilder getResourceIDBuilder()
    {
        // Both constructors pass a WorkflowIDBuilder to super, which this cast depends on.
        WorkflowIDBuilder builder = (WorkflowIDBuilder)super.getResourceIDBuilder();
        return builder;
    }
    
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        // Tags from the superclass are set first, then "repo" and "name" are added for this type.
        super.setResourcePathTags(canonicalResourceURN, tags);

        // The repo tag is rewritten in the repository ID's canonical form rather than as parsed.
        // It is null when the stored repo tag is null or empty.
        RepositoryInRepoModeID repositoryID = getRepositoryInRepoModeID();
        String repoCanonicalURN = repositoryID == null ? null : repositoryID.getCanonicalResourceURN();
        tags.setTag("repo", repoCanonicalURN);

        String name = getWorkflowName();
        tags.setTag("name", name);
    }

    /**
     * Get the URN of the Repository that the Workflow belongs to
     * 
     * @return The URN of the Repository that the Workflow belongs to
     */
    public RepositoryID getRepositoryID()
    {
        // This reads the same "repo" tag as getRepositoryInRepoModeID, parsed by a different
        // builder, and builds a new object on each call.
        WorkflowIDBuilder builder = getResourceIDBuilder();
        RepositoryID repositoryID = builder.getRepositoryID();
        return repositoryID;
    }

    /**
     * Get the URN of the Repository that the Workflow belongs to
     * 
     * @return The URN of the Repository that the Workflow belongs to
     */
    public RepositoryInRepoModeID getRepositoryInRepoModeID()
    {
        WorkflowIDBuilder builder = getResourceIDBuilder();
        RepositoryInRepoModeID repositoryID = builder.getRepositoryInRepoModeID();
        return repositoryID;
    }

    /**
     * Get the internal name of the Workflow.
     * 
     * @return The internal name
     */
    public String getWorkflowName()
    {
        WorkflowIDBuilder builder = getResourceIDBuilder();
        String name = builder.getWorkflowName();
        return name;
    }
}
