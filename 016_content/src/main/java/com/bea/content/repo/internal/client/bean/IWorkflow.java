/*
 * Declares the workflow operations of a local repository bean: creating, updating, deleting and
 * finding WorkflowData by id or name, getting and setting a default workflow, linking workflows to
 * nodes and types, and reading workflow documents as bytes. Unlike INode and IType, create and
 * update here take a RepositoryId alongside the data. WorkflowOps exposes this interface as an EJB
 * local object.
 */
package com.bea.content.repo.internal.client.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.NoSuchWorkflowException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.WorkflowExistsException;
import com.bea.content.repo.internal.client.common.WorkflowData;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.util.Set;

public interface IWorkflow
{
    WorkflowData create(RepositoryId rid, WorkflowData workflowData) throws AuthorizationException, RepositoryException;

    public void delete(RepositoryId rid, Integer uid) throws AuthorizationException, RepositoryException;

    WorkflowData update(RepositoryId rid, WorkflowData workflowData) throws AuthorizationException, WorkflowExistsException,
            RepositoryException;
    
    /**
     * Has the same parameters and return type as update but declares no WorkflowExistsException.
     */
    WorkflowData updateBinary(RepositoryId rid, WorkflowData workflowData) throws AuthorizationException, RepositoryException;

    WorkflowData findByPrimaryKey(RepositoryId rid, Integer primaryKey) throws AuthorizationException, NoSuchWorkflowException,
            RepositoryException;

    WorkflowData findByName(RepositoryId rid, String name) throws AuthorizationException, NoSuchWorkflowException, RepositoryException;

    WorkflowData getDefaultWorkflow(RepositoryId rid) throws AuthorizationException, RepositoryException;

    /**
     * Takes raw document bytes rather than a WorkflowData, and returns a WorkflowData.
     */
    WorkflowData setDefaultWorkflow(RepositoryId rid, byte[] documentBytes) throws AuthorizationException, RepositoryException;

    QueryResult<WorkflowData> getAllWorkflows(RepositoryId rid, QueryCriteria criteria) throws RepositoryException;

    WorkflowData getWorkflowForNode(RepositoryId rid, Integer nodeUid) throws AuthorizationException, RepositoryException;

    WorkflowData getWorkflowForType(RepositoryId rid, Integer typeUid) throws AuthorizationException, RepositoryException;

    /**
     * Returns node ids, not WorkflowData; getTypeUIDsForWorkflow below does the same for types,
     * both taking a QueryCriteria.
     */
    QueryResult<Integer> getNodeUIDsForWorkflow(RepositoryId rid, Integer uid, QueryCriteria criteria) throws AuthorizationException,
            RepositoryException;

    QueryResult<Integer> getTypeUIDsForWorkflow(RepositoryId rid, Integer uid, QueryCriteria criteria) throws AuthorizationException,
            RepositoryException;

    /**
     * Links by Integer uids on both sides; setTypeWorkflow below is its counterpart for types.
     */
    void setNodeWorkflow(RepositoryId rid, Integer nodeUid, Integer workflowUid) throws AuthorizationException, RepositoryException;

    void setTypeWorkflow(RepositoryId rid, Integer typeUid, Integer workflowUid) throws AuthorizationException, RepositoryException;

    byte[] getWorkflowDocument(RepositoryId rid, Integer workflowUid) throws AuthorizationException, RepositoryException;

    /**
     * Declares only AuthorizationException, unlike the INode and IType versions, which also
     * declare RepositoryException.
     */
    Set<String> getNativeSortableProperties(RepositoryId rid) throws AuthorizationException;

    Set<String> getNativeFilterableProperties(RepositoryId rid) throws AuthorizationException;
}
