package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.StringUtilities;

/**
 * A builder of instances of WorkflowsID.
 * 
 */
public class WorkflowsIDBuilder extends TaggedResourceIDBuilder<WorkflowsID>
{
    private static final long serialVersionUID = 1L;

    /**
     * Create a builder.
     */
    public WorkflowsIDBuilder()
    {
        // The builder is bound to the shared WorkflowsResourceType instance.
        super(WorkflowsResourceType.getWorkflowsResourceType());
    }

    /**
     * Set the resource URN from the specified string.
     * 
     * @param resourceURN A full identifier URN of a resource.
     * 
     * @return This builder.
     */
    @Override
    public WorkflowsIDBuilder parseResourceURN(String resourceURN)
    {
        // This override only narrows the return type, so calls can be chained.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Get the Repository that the Workflows folder belongs to
     * 
     * @return The Repository that the Workflows folder belongs to
     */
    public RepositoryID getRepositoryID()
    {
        // A null or empty "repo" tag gives null rather than a parse attempt. Otherwise a new
        // RepositoryID is built on each call.
        String repoCanonicalResourceURN = getTagValue("repo");
        RepositoryID repositoryID = StringUtilities.isNullOrEmpty(repoCanonicalResourceURN) ? null : new RepositoryIDBuilder().parseResourceURN(
                repoCanonicalResourceURN).createResourceID();
        return repositoryID;
    }

    /**
     * Get the Repository that the Workflows folder belongs to
     * 
     * @return The Repository that the Workflows folder belongs to
     */
    public RepositoryInRepoModeID getRepositoryInRepoModeID()
    {
        // This reads the same "repo" tag as getRepositoryID but parses it as a
        // RepositoryInRepoModeID, and it is null when the tag is null or empty.
        String repoCanonicalResourceURN = getTagValue("repo");
        RepositoryInRepoModeID repositoryID = StringUtilities.isNullOrEmpty(repoCanonicalResourceURN) ? null : new RepositoryInRepoModeIDBuilder()
                .parseResourceURN(repoCanonicalResourceURN).createResourceID();
        return repositoryID;
    }

    /**
     * Set the URN of the repository that the Workflows folder belongs to
     * 
     * @param repositoryID The URN of the repository that the Workflows folder belongs to
     * 
     * @return This WorkflowsIDBuilder
     */
    public WorkflowsIDBuilder setRepositoryID(RepositoryID repositoryID)
    {
        // Both repository setters write the one "repo" tag, so the last call wins. A null ID
        // stores a null tag.
        String repoCanonicalResourceURN = repositoryID == null ? null : repositoryID.getCanonicalResourceURN();
        tags.setTag("repo", repoCanonicalResourceURN);
        return this;
    }

    /**
     * Set the URN of the repository that the Workflows folder belongs to
     * 
     * @param repositoryID The URN of the repository that the Workflows folder belongs to
     * 
     * @return This WorkflowsIDBuilder
     */
    public WorkflowsIDBuilder setRepositoryInRepoModeID(RepositoryInRepoModeID repositoryID)
    {
        // This shares the "repo" tag with setRepositoryID, so the last call wins. A null ID stores
        // a null tag.
        String repoCanonicalResourceURN = repositoryID == null ? null : repositoryID.getCanonicalResourceURN();
        tags.setTag("repo", repoCanonicalResourceURN);
        return this;
    }

    /**
     * Create a WorkflowsID from this builder.
     * 
     * @return a WorkflowsID from this builder.
     */
    @Override
    public WorkflowsID createResourceID()
    {
        // This builder is passed to the package-private WorkflowsID constructor.
        WorkflowsID groupResourceID = new WorkflowsID(this);
        return groupResourceID;
    }
}
