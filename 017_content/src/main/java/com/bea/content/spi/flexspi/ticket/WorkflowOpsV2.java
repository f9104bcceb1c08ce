/*
 * Declares the workflow operations of a ticket: adding, updating, finding and deleting workflows,
 * and reading or replacing the default one. It also assigns workflows to nodes and types and lists
 * those assignments in both directions. Name and path are changed by one call and the document
 * bytes by another, and the document can also be read on its own. MethodName gives one constant
 * per method for capabilities.
 */
package com.bea.content.spi.flexspi.ticket;

import com.bea.content.IContentContext;
import com.bea.content.ID;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.virtual.workflow.Workflow;

import java.util.Set;

/**
 * The workflow operations of a ticket. A workflow is a named XML document (kept under a path
 * of workflow folders) that nodes and types are assigned to; one workflow of the repository is
 * its default.
 */
public interface WorkflowOpsV2 extends ISPIMarker {

    /** The methods of this interface, for method capabilities. */
    enum MethodName {
        /**
         * Spelled as the methods below, one constant each; keep them in step when a method
         * changes.
         */
        addWorkflow, deleteWorkflow, updateWorkflowMetaData, updateWorkflowDocument, getWorkflowWithId,
        getWorkflowWithName, getDefaultWorkflow, setDefaultWorkflow, getAllWorkflows, canAccessWorkflow,
        getWorkflowForNode, getWorkflowForType, getNodeIDsForWorkflow, getTypeIDsForWorkflow, setNodeWorkflow,
        setTypeWorkflow, getWorkflowDocument, getNativeSortableProperties, getNativeFilterableProperties
    }

    /**
     * Takes name, folder path and document bytes in one call and returns the stored Workflow.
     */
    Workflow addWorkflow(String workflowName, String path, byte[] document) throws RepositoryException;

    void deleteWorkflow(ID workflowId) throws RepositoryException;

    /**
     * Changes only name and path; updateWorkflowDocument below replaces the document bytes.
     */
    Workflow updateWorkflowMetaData(ID workflowId, String name, String path) throws RepositoryException;

    Workflow updateWorkflowDocument(ID workflowId, byte[] document) throws RepositoryException;

    Workflow getWorkflowWithId(ID workflowId) throws RepositoryException;

    Workflow getWorkflowWithName(String name) throws RepositoryException;

    Workflow getDefaultWorkflow() throws RepositoryException;

    /**
     * Replaces the document of the default workflow.
     */
    Workflow setDefaultWorkflow(byte[] document) throws RepositoryException;

    /**
     * Unlike the single lookups above, takes query criteria and returns a plain array.
     */
    Workflow[] getAllWorkflows(QueryCriteria queryCriteria) throws RepositoryException;

    boolean canAccessWorkflow(IContentContext context, ID workflowId) throws RepositoryException;

    /**
     * The workflow a node follows (its own or the one it inherits), or null.
     */
    Workflow getWorkflowForNode(ID nodeId) throws RepositoryException;

    /**
     * The workflow the nodes of a type follow, or null.
     */
    Workflow getWorkflowForType(ID typeId) throws RepositoryException;

    /**
     * These two go from a workflow to the nodes or types assigned to it; getWorkflowForNode and
     * getWorkflowForType go the other way.
     */
    ID[] getNodeIDsForWorkflow(ID workflowId, QueryCriteria queryCriteria) throws RepositoryException;

    ID[] getTypeIDsForWorkflow(ID workflowId, QueryCriteria queryCriteria) throws RepositoryException;

    /**
     * Assigns the workflow to one node, or in setTypeWorkflow to one type; the getters above read
     * the assignment.
     */
    void setNodeWorkflow(ID nodeId, ID workflowId) throws RepositoryException;

    void setTypeWorkflow(ID typeId, ID workflowId) throws RepositoryException;

    byte[] getWorkflowDocument(ID workflowId) throws RepositoryException;

    /**
     * Unlike the same methods of the node and type operations, these take no repository name.
     */
    Set<String> getNativeSortableProperties() throws RepositoryException;

    Set<String> getNativeFilterableProperties() throws RepositoryException;
}
