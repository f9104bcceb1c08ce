/*
 * Declares the operations on workflows, each a named document of bytes kept in one repository.
 * Workflows are created, renamed or given a new document, removed, and read back by ID or by
 * repository and name, and each repository has a default one. Workflows are linked to nodes and to
 * object classes in both directions: assigning a workflow, asking which workflow a node or type
 * uses, and listing what a workflow is assigned to.
 */
package com.bea.content.federated;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.RepositoryException;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.virtual.workflow.Workflow;

/**
 * Reads and writes the workflows of the configured repositories.
 */
public interface IWorkflowManager {

    /**
     * Creates a workflow in the named repository from its document bytes.
     */
    Workflow addWorkflow(ContentContext context, String repositoryName, String name, String comment, byte[] document)
        throws RepositoryException;

    Workflow getWorkflow(ContentContext context, ID workflowId) throws RepositoryException;

    Workflow getWorkflow(ContentContext context, String repositoryName, String name) throws RepositoryException;

    /**
     * The repository's default workflow, whose document setDefaultWorkflow replaces.
     */
    Workflow getDefaultWorkflow(ContentContext context, String repositoryName) throws RepositoryException;

    /**
     * Replaces the document of the default workflow of the repository.
     */
    Workflow setDefaultWorkflow(ContentContext context, String repositoryName, byte[] document)
        throws RepositoryException;

    /**
     * All workflows of the repository; getAllAssociableWorkflows narrows these to the ones the
     * caller may assign.
     */
    ISortableFilterablePagedList<Workflow> getAllWorkflows(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * The workflows the caller may assign to nodes and types.
     */
    ISortableFilterablePagedList<Workflow> getAllAssociableWorkflows(ContentContext context, String repositoryName)
        throws RepositoryException;

    /**
     * Changes name and comment of a workflow.
     */
    Workflow save(ContentContext context, ID workflowId, String name, String comment) throws RepositoryException;

    /**
     * Replaces the document of a workflow.
     */
    Workflow save(ContentContext context, ID workflowId, byte[] document) throws RepositoryException;

    void remove(ContentContext context, ID workflowId) throws RepositoryException;

    /**
     * The workflow document.
     */
    byte[] getStream(ContentContext context, ID workflowId) throws RepositoryException;

    /**
     * The workflow in force for a node; setNodeWorkflow changes it.
     */
    Workflow getWorkflowForNode(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * The workflow in force for an object class; setTypeWorkflow changes it.
     */
    Workflow getWorkflowForType(ContentContext context, ID typeId) throws RepositoryException;

    /**
     * Assigns a workflow, given by its ID, to a node.
     */
    void setNodeWorkflow(ContentContext context, ID nodeId, ID workflowId) throws RepositoryException;

    void setTypeWorkflow(ContentContext context, ID typeId, ID workflowId) throws RepositoryException;

    /**
     * The nodes a workflow is assigned to, the reverse of setNodeWorkflow.
     */
    ISortableFilterablePagedList<Node> getNodesForWorkflow(ContentContext context, ID workflowId)
        throws RepositoryException;

    /**
     * The object classes a workflow is assigned to, the reverse of setTypeWorkflow.
     */
    ISortableFilterablePagedList<ObjectClass> getTypesForWorkflow(ContentContext context, ID workflowId)
        throws RepositoryException;

    /**
     * Checks one WorkflowCapability for the caller on a workflow; only AuthorizationException is
     * signalled.
     */
    boolean hasCapability(ContentContext context, String repositoryName, Workflow workflow,
                          WorkflowCapability capability) throws AuthorizationException;
}
