package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * An ID for a WorkflowsFacade.
 * 
 */
public class WorkflowsID extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;
    
    /**
     * Create a WorkflowsID from the specified resource URN string.
     * 
     * @param resourceURN An identifier URN of the resource.
     */
    public WorkflowsID(String resourceURN)
    {
        // A fresh builder parses the URN, and the ID then holds that builder's tags.
        this(new WorkflowsIDBuilder().parseResourceURN(resourceURN));
    }

    // Called by the builder.
    WorkflowsID(WorkflowsIDBuilder builder)
    {
        super(builder);
    }

    @Override
    protected WorkflowsIDBuilder getResourceIDBuilder()
    {
        // Both constructors pass a WorkflowsIDBuilder to super, which this cast depends on.
        WorkflowsIDBuilder builder = (WorkflowsIDBuilder)super.getResourceIDBuilder();
        return builder;
    }
    
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        // The folder ID adds only a "repo" tag after the superclass tags, with no name tag.
        super.setResourcePathTags(canonicalResourceURN, tags);

        // The repo tag is rewritten in canonical form, and it is null when the stored tag is null
        // or empty.
        RepositoryInRepoModeID repositoryID = getRepositoryInRepoModeID();
        String repoCanonicalURN = repositoryID == null ? null : repositoryID.getCanonicalResourceURN();
        tags.setTag("repo", repoCanonicalURN);
    }

    /**
     * Get the URN of the Repository that the Workflows folder belongs to
     * 
     * @return The URN of the Repository that the Workflows folder belongs to
     */
    public RepositoryID getRepositoryID()
    {
        // This reads the same "repo" tag as getRepositoryInRepoModeID, parsed by a different
        // builder.
        WorkflowsIDBuilder builder = getResourceIDBuilder();
        RepositoryID repositoryID = builder.getRepositoryID();
        return repositoryID;
    }

    /**
     * Get the URN of the Repository that the Workflows folder belongs to
     * 
     * @return The URN of the Repository that the Workflows folder belongs to
     */
    public RepositoryInRepoModeID getRepositoryInRepoModeID()
    {
        WorkflowsIDBuilder builder = getResourceIDBuilder();
        RepositoryInRepoModeID repositoryID = builder.getRepositoryInRepoModeID();
        return repositoryID;
    }
}
