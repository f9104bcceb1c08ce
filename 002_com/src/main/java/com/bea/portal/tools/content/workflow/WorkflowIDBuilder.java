package com.bea.portal.tools.content.workflow;

import com.bea.portal.tools.content.repository.RepositoryID;
import com.bea.portal.tools.content.repository.RepositoryIDBuilder;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeID;
import com.bea.portal.tools.content.repository.RepositoryInRepoModeIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.StringUtilities;

/**
 * A builder of instances of WorkflowID.
 * 
 */
public class WorkflowIDBuilder extends TaggedResourceIDBuilder<WorkflowID>
{
    private static final long serialVersionUID = 1L;

    /**
     * Create a builder.
     */
    public WorkflowIDBuilder()
    {
        // The builder is bound to the shared WorkflowResourceType instance.
        super(WorkflowResourceType.getWorkflowResourceType());
    }

    /**
     * Set the resource URN from the specified string.
     * 
     * @param resourceURN A full identifier URN of a resource.
     * 
     * @return This builder.
     */
    @Override
    public WorkflowIDBuilder parseResourceURN(String resourceURN)
    {
        // This override only narrows the return type, so calls can be chained.
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Get the Repository that the Workflow belongs to
     * 
     * @return The Repository that the Workflow belongs to
     */
    public RepositoryID getRepositoryID()
    {
        // A null or empty "repo" tag gives null rather than a parse attempt. Otherwise a new
        // RepositoryID is built on each call.
        String repoCanonicalURN = getTagValue("repo");
        RepositoryID repositoryID = StringUtilities.isNullOrEmpty(repoCanonicalURN) ? null : new RepositoryIDBuilder().parseResourceURN(
                repoCanonicalURN).createResourceID();
        return repositoryID;
    }

    /**
     * Get the Repository that the Workflow belongs to
     * 
     * @return The Repository that the Workflow belongs to
     */
    public RepositoryInRepoModeID getRepositoryInRepoModeID()
    {
        // This reads the same "repo" tag as getRepositoryID but parses it as a
        // RepositoryInRepoModeID, and it is null when the tag is null or empty.
        String repoCanonicalURN = getTagValue("repo");
        RepositoryInRepoModeID repositoryID = StringUtilities.isNullOrEmpty(repoCanonicalURN) ? null : new RepositoryInRepoModeIDBuilder()
                .parseResourceURN(repoCanonicalURN).createResourceID();
        return repositoryID;
    }

    /**
     * Set the URN of the repository that the Workflow belongs to
     * 
     * @param repositoryID The URN of the repository that the Workflow
     * belongs to
     * 
     * @return This WorkflowIDBuilder
     */
    public WorkflowIDBuilder setRepositoryID(RepositoryID repositoryID)
    {
        // Both repository setters write the one "repo" tag, so the last call wins. A null ID
        // stores a null tag.
        String repoCanonicalURN = repositoryID == null ? null : repositoryID.getCanonicalResourceURN();
        tags.setTag("repo", repoCanonicalURN);
        return this;
    }

    /**
     * Set the URN of the repository that the Workflow belongs to
     * 
     * @param repositoryID The URN of the repository that the Workflow
     * belongs to
     * 
     * @return This WorkflowIDBuilder
     */
    public WorkflowIDBuilder setRepositoryInRepoModeID(RepositoryInRepoModeID repositoryID)
    {
        // This shares the "repo" tag with setRepositoryID, so the last call wins. A null ID stores
        // a null tag.
        String repoCanonicalURN = repositoryID == null ? null : repositoryID.getCanonicalResourceURN();
        tags.setTag("repo", repoCanonicalURN);
        return this;
    }

    /**
     * Get the internal name of the Workflow.
     * 
     * @return The internal name
     */
    public String getWorkflowName()
    {
        String name = getTagValue("name");
        return name;
    }

    /**
     * Set the internal name of the Workflow.
     * 
     * @param name The internal name of the Workflow
     * 
     * @return This WorkflowIDBuilder
     */
    public WorkflowIDBuilder setWorkflowName(String name)
    {
        // The name is stored unchecked, so a null or empty name passes straight through to the
        // tag.
        tags.setTag("name", name);
        return this;
    }
    
    /**
     * Create a WorkflowID from this builder.
     * 
     * @return a WorkflowID from this builder.
     */
    @Override
    public WorkflowID createResourceID()
    {
        // This builder is passed to the package-private WorkflowID constructor.
        WorkflowID resourceID = new WorkflowID(this);
        return resourceID;
    }
}
