package com.bea.content.repo.internal.server.persister;

import com.bea.content.RepositoryException;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.util.Set;

/**
 * Responsible for persisting Workflows to the underlying Repository.
 */
public interface IWorkflowPersister {
    /**
     * Default workflow name
     */
    public static final String DEFAULT_WORKFLOW_NAME = "Default";

    /**
     * Default workflow resource path
     */
    public static final String DEFAULT_WORKFLOW_LOCATION = "com/bea/content/virtual/workflow/schema/default-workflow.xml";

    /**
     * Create a workflow in the Repository.
     * 
     * @param workflowData the data of is the Workflow to create.
     * 
     * @return the WorkflwoData with id
     * 
     * @throws RepositoryException
     *             database error or a DuplicateName is thrown if the name is
     *             not unique
     */
    WorkflowData create(WorkflowData workflowData) throws RepositoryException;

    /**
     * Update a Workflow in the Repository.
     * 
     * @param workflow is the Workflow to modifiy.
     * @throws RepositoryException
     *             on any error such as worklow not found or a DuplicateName
     *             exception
     */
    void update(WorkflowData workflow) throws RepositoryException;

    /**
     * Delete a Workflow from the Repository.
     * 
     * @param workflowId 
     * @throws RepositoryException
     *             database error or Workflow not found
     */
    void delete(Integer workflowId) throws RepositoryException;

    /**
     * Update or delete the workflow document
     * 
     * @param workflowData
     *            data for the wokrflow, bytes, size, checksum not necessaayr to
     *            populate
     * @param saveDoc
     *            true to save the document, false to delete it
     * 
     * @throws RepositoryException
     *             on any error
     */
    void updateBinary(final WorkflowData workflowData, final boolean saveDoc) throws RepositoryException;

    /**
     * Get the Workflow specified by workflowId.
     * 
     * @param workflowId
     * 
     * @return the Workflow.
     * 
     * @throws NoSuchObjectWorkflowException
     *             Workflow not found
     * @throws RepositoryException
     *             if database error or Workflow is not found
     */
    WorkflowData retrieveWorkflowById(Integer workflowId) throws RepositoryException;

    /**
     * Get the Workflow specified by workflowName.
     * 
     * @param workflowName name of the workflow
     * 
     * @return the Workflow matched against name.
     * 
     * @throws NoSuchObjectWorkflowException
     *             Workflow not found
     * @throws RepositoryException
     *             on database error or Workflow is not found.
     */
    WorkflowData retrieveWorkflowByName(String workflowName) throws RepositoryException;

    /**
     * @param workflowName name of workflow to find
     * 
     * @return does exist
     * 
     * @throws RepositoryException
     *             on error
     */
    boolean workflowExistsUsingName(String workflowName) throws RepositoryException;

    /**
     * @param workflowId Workflow identifier to check
     * 
     * @return if it does exist
     * 
     * @throws RepositoryException
     *             on error
     */
    boolean workflowExists(Integer workflowId) throws RepositoryException;

    /**
     * @param criteria defines the query search criteria
     * @return all workflows in the DB hydrated.
     * 
     * @throws RepositoryException on any error such as database
     */
    QueryResult<WorkflowData> getAllWorkflows(QueryCriteria criteria) throws RepositoryException;

    /**
     * Determines if a Workflow is assigned to a Node Type.
     * 
     * @param id
     * 
     * @return true if there are Types or Folders which use this Workflow,
     *         otherwis false.
     * 
     * @throws RepositoryException
     */
    boolean workflowInUseForNodeType(Integer id) throws RepositoryException;

    /**
     * Returns the document of a Workflow
     * 
     * @param workflowId
     *            the identifier
     * @return the bytes of the workflow document
     * @throws RepositoryException on any error 
     */
    byte[] getWorkflowDocument(Integer workflowId) throws RepositoryException;

    /**
     * Returns a collection of the attributes that can be sorted and filtered natively (not using the SPI implementation)
     */
    public Set<String> getNativeSortableFilterableProperties();
}
