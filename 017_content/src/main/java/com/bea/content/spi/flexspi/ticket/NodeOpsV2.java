/*
 * Declares what a ticket must offer for nodes. It covers reading nodes by id or path, listing or
 * paging children, and reading properties, binary bytes and back references. It also covers
 * creating, saving, changing, moving, copying, renaming, reordering and deleting nodes, and
 * reporting which properties the repository sorts and filters natively. Nodes are named by ID
 * almost everywhere; only getNodeWithPath takes a path. Node kinds are passed as plain int codes.
 * The nested MethodName enum gives each method a constant of the same name, so a capability can be
 * stated per method.
 */
package com.bea.content.spi.flexspi.ticket;

import com.bea.content.IContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.ISPIMarker;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;

import java.io.InputStream;
import java.util.Set;

/**
 * The node operations of a ticket. Node types: 0 hierarchy (folder), 1 content. Paths are
 * relative to the repository (<code>/folder/node</code>); ids carry the repository name.
 */
public interface NodeOpsV2 extends ISPIMarker {

    /** The methods of this interface, for method capabilities. */
    enum MethodName {
        /**
         * One constant per method of the interface, spelled exactly as the method; adding or
         * renaming a method needs the matching change here, or that method has no constant to name
         * it by.
         */
        getNodeWithId, getNodeWithPath, getNodesWithIds, getNodesWithIdsAndQueryCriteria,
        getNodeChildren, getNodeChildrenAsNodeIds, getNodeChildrenWithQueryCriteria,
        getNodeChildrenWithRangeAndQueryCriteria, getProperties, getPropertyBytes, getNodeReferences,
        canAccessNode, createNodeWithNodeType, createNodeWithNodeTypeAndObjectClass,
        createNodeWithNodeTypeAndWorkflow, createNodeWithNodeTypeAndObjectClassAndWorkflow, save,
        updateProperties, addNodeContent, removeNodeContent, deleteNode, moveNode, copyNode, renameNode,
        orderBefore, getNativeSortableProperties, getNativeFilterableProperties
    }

    Node getNodeWithId(ID nodeId) throws RepositoryException;

    Node getNodeWithPath(String path) throws RepositoryException;

    /**
     * Takes bare ids and returns a plain array; unlike getNodesWithIdsAndQueryCriteria below it
     * has neither criteria nor a failSilently flag.
     */
    Node[] getNodesWithIds(ID[] nodeIds) throws RepositoryException;

    /**
     * The nodes of the given ids; with failSilently, ids of nodes that do not exist are left out
     * instead of failing the call.
     */
    QueryResult<Node> getNodesWithIdsAndQueryCriteria(ID[] nodeIds, QueryCriteria queryCriteria,
                                                      boolean failSilently) throws RepositoryException;

    /**
     * The children of a node; type -1 for all children, else only those of the node type.
     */
    Node[] getNodeChildren(ID parentId, int type) throws RepositoryException;

    /**
     * Same selection as getNodeChildren, including -1 for all types, but returns only the ids
     * instead of full nodes.
     */
    ID[] getNodeChildrenAsNodeIds(ID parentId, int type) throws RepositoryException;

    /**
     * The type filters as in getNodeChildren; the criteria come on top of it, and the result is a
     * QueryResult rather than an array.
     */
    QueryResult<Node> getNodeChildrenWithQueryCriteria(ID parentId, int type, QueryCriteria queryCriteria)
        throws RepositoryException;

    /**
     * At most numItems children, starting at startPos (0 based).
     */
    QueryResult<Node> getNodeChildrenWithRangeAndQueryCriteria(IContentContext context, ID parentId, int startPos,
                                                               int numItems, QueryCriteria queryCriteria)
        throws RepositoryException;

    Property[] getProperties(ID nodeId) throws RepositoryException;

    /**
     * The bytes of a binary property.
     */
    InputStream getPropertyBytes(ID propertyId) throws RepositoryException;

    /**
     * The ids of the nodes that link to the given node.
     */
    ID[] getNodeReferences(ID nodeId) throws RepositoryException;

    /**
     * Takes an IContentContext besides the id, as does the paged child listing; the other methods
     * of this interface take none.
     */
    boolean canAccessNode(IContentContext context, ID nodeId) throws RepositoryException;

    /**
     * The four create methods differ only in what else they set on the new node: nothing, an
     * object class with initial properties, a workflow, or both; each returns the node that was
     * made.
     */
    Node createNodeWithNodeType(ID parentId, String newNodeName, int type) throws RepositoryException;

    Node createNodeWithNodeTypeAndObjectClass(ID parentId, String newNodeName, int type, ID objectClassId,
                                              Property[] properties) throws RepositoryException;

    Node createNodeWithNodeTypeAndWorkflow(ID parentId, String newNodeName, int type, ID workflowId)
        throws RepositoryException;

    Node createNodeWithNodeTypeAndObjectClassAndWorkflow(ID parentId, String newNodeName, int type,
                                                         ID objectClassId, Property[] properties, ID workflowId)
        throws RepositoryException;

    /**
     * Stores the name, parent, object class, properties and workflow of the node.
     */
    Node save(Node node) throws RepositoryException;

    /**
     * Returns the node after the change, as do addNodeContent, removeNodeContent, moveNode,
     * copyNode and renameNode.
     */
    Node updateProperties(ID nodeId, Property[] properties) throws RepositoryException;

    /**
     * Gives an existing node an object class and its properties; removeNodeContent below is the
     * counterpart and also returns the node.
     */
    Node addNodeContent(ID nodeId, ID objectClassId, Property[] properties) throws RepositoryException;

    Node removeNodeContent(ID nodeId) throws RepositoryException;

    void deleteNode(ID nodeId) throws RepositoryException;

    /**
     * For moveNode and copyNode the first id is the node to move or copy and the second the
     * destination.
     */
    Node moveNode(ID sourceId, ID destinationId) throws RepositoryException;

    Node copyNode(ID sourceId, ID destinationId) throws RepositoryException;

    Node renameNode(ID nodeId, String newName) throws RepositoryException;

    /**
     * Moves a child before another child of the same parent (to the end when the other is
     * null).
     */
    void orderBefore(ID parentNodeId, ID srcChildNodeId, ID destChildNodeId) throws RepositoryException;

    /**
     * The properties the repository can sort node lists by itself.
     */
    Set<String> getNativeSortableProperties(String repositoryName) throws RepositoryException;

    /**
     * The properties the repository can filter node lists by itself.
     */
    Set<String> getNativeFilterableProperties(String repositoryName) throws RepositoryException;
}
