package com.bea.content.repo.internal.server.persister;

import com.bea.content.IContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Interface that should be implemented by all repository Node persisters.
 */
public interface INodePersister {
    /**
     * A ping call to check the health of the persister
     */
    void ping() throws RepositoryException;

    /**
     * Tests if a node currently exists, based on its object ID.
     *
     * @param nodeId id of node to test
     *
     * @return true if the node exists
     *
     * @throws RepositoryException database error
     */
    boolean nodeExists(Integer nodeId) throws RepositoryException;

    /**
     * Test to determine if a node exists with the specified parentNodeId and child node name
     *
     * @param parentNodeId the id of the parent node that will be searched for the relationship
     * @param childNodeName the name of the child node for which the relationship will be searched
     * @throws RepositoryException on any form of error
     * @return a boolean indicating if the node exists
     */
    boolean nodeExistsWithParentIdAndName(Integer parentNodeId, String childNodeName) throws RepositoryException;

    /**
     * Tests if any Nodes exist that use the given type.
     *
     * @param typeId identifies a Type object.
     *
     * @return true if there are Nodes that use the type.
     *
     * @throws RepositoryException database error, or type does not exist.
     */
    boolean nodeExistsUsingType(Integer typeId) throws RepositoryException;

    /**
     * Bulk method to determine if any node uses any of the types identified by typeIds
     * @param typeIds collection of indentifiers for Type objects.
     *
     * @return true if there are nodes using any type represented in typeIds
     */
    boolean nodeExistsUsingTypes(Collection<Integer> typeIds) throws RepositoryException;

    /**
     * Tests if a Node exists at the exact given path.
     *
     * @param path to check, never null and starts with a slash. A path for the repository root is just "/".
     *
     * @return true if a node exists at the given path.
     *
     * @throws RepositoryException database error.
     */
    boolean nodeExistsAtPath(String path) throws RepositoryException;


    /**
     * Determines if a Node has any children.
     *
     * @param nodeId to check.
     *
     * @return true if the Node has childrem.
     *
     * @throws RepositoryException database error.
     */
    boolean hasChildren(Integer nodeId) throws RepositoryException;

    /**
     * Return the collection of nodeIds of the referenced nodes
     * @param nodeReference the context for which to retrieve the references
     *
     * @return a collection of nodeIds of the referenced nodes
     *
     * @throws RepositoryException database error
     */
    Collection<Long> getNodeReferences(NodeReferenceData nodeReference) throws RepositoryException;

    /**
     * Returns a collection of the NodeIds of the parent's children with a given Node type.
     * @param parentId the parent node Id
     * @param nodeType the node type to search for.
     * @return a collection of Node Ids
     *
     * @throws RepositoryException database error, or type does not exist.
     */
    Collection<Integer> getChildNodeIdsWithNodeType(Integer parentId, int nodeType) throws RepositoryException;

    /**
     * Returns a collection of the NodeIDs that use a given type.
     * @param typeId identifies a Type object.
     *
     * @return all Node ID's that use that type
     *
     * @throws RepositoryException database error, or type does not exist.
     */
    Collection<Integer> retrieveAllNodeIdsOfType(Integer typeId) throws RepositoryException ;

    /**
     * Load a set of Nodes by ID. If no properties are found null will be returned for that slot
     * @param nodeIds a Set of node id's to load
     * @param queryCriteria allows the caller to set the number of rows and start position
     * @return an ordered array of the NodeData
     * @throws RepositoryException on any error
     */
    QueryResult<NodeData> retrieveNodesById(Set<Integer> nodeIds, QueryCriteria queryCriteria)
        throws RepositoryException;

    /**
     * Finds a Node by the given object path. Properties are loaded if the
     * loadProperties and fetchBinaries parameters are true.
     *
     * @param path identifies a Node uniquely, can start with slash for absolute path
     * name, or begin with a directory name for relative paths.
     * @param loadProperties should be true if properties are needed, otherwise the properties
     * will be null. If this value is false the fetchBinaries parameter is ignored.
     * @param fetchBinaries True to populate binary data. Checksums are always
     * included unless checksums are not supported by RDBMS.
     * If true, will load properties from DB.
     * @param stream fetch binaries as streams
     *
     * @return an instance of the NodeData.
     *
     * @throws RepositoryException database error
     */
    NodeData retrieveNodeByPath(String path, boolean loadProperties, boolean fetchBinaries,
            boolean stream) throws RepositoryException;

    /**
     * Finds a Node by the given object ID. Properties are loaded if the
     * loadProperties and fetchBinaries parameters are true.
     *
     * @param nodeId identifies a Node uniquely.
     * @param loadProperties should be true if properties are needed, otherwise the properties
     * will be null. If this value is false the fetchBinaries parameter is ignored.
     * @param fetchBinaries True to populate binary data. Checksums are always
     * included unless checksums are not supported by RDBMS.
     * If true, will load properties from DB.
     * @param stream fetch binaries as streams
     *
     * @return an instance of the NodeData.
     *
     * @throws RepositoryException database error
     */
    NodeData retrieveNodeById(Integer nodeId, boolean loadProperties, boolean fetchBinaries,
            boolean stream) throws RepositoryException;

    /**
     * Finds all of the child Nodes for a given parent. The Nodes are always
     * returned as thin Nodes, populated without the properties.
     *
     * @param parentNodeId identifies a parent Node uniquely.
     * @param childNodeType the type of the child nodes to return.
     * @param queryCriteria allows the caller to set the number of rows and start position
     *
     * @return a collection of children of a parent.
     *
     * @throws RepositoryException database error
     */
    QueryResult<NodeData> retrieveNodesByParentId(Integer parentNodeId, int childNodeType, QueryCriteria queryCriteria)
        throws RepositoryException;

    /**
     * Finds the child Nodes for a given parent. The Nodes are always
     * returned as thin Nodes, populated without the properties.
     *
     * @param ctx contains parameters for accessing the data
     * @param parentNodeId identifies a parent Node uniquely.
     * @param startPos the position to start from, 0 means start at the beginning
     * @param numItems the number of items requested. There is no guarantee that this many items will be found
     * @param queryCriteria allows the caller to set the query criteria
     *
     * @return a collection of children of a parent.
     *
     * @throws RepositoryException database error
     */
    QueryResult<NodeData> retrieveNodesByParentIdWithRange(IContentContext ctx, Integer parentNodeId, int startPos,
                                                           int numItems, QueryCriteria queryCriteria)
        throws RepositoryException;

    /**
     * Creates a Node based on the given data.
     *
     * @param nodeData data for the node.
     * @param typeData supports the update
     * @param implProps implicit properties
     * @param explProps explicit properties
     * @return true if successful
     *
     * @throws RepositoryException database error
     */
    boolean createNode(NodeData nodeData, TypeData typeData, List<PropertyData> implProps, List<PropertyData> explProps) throws RepositoryException;

    /**
     * Update an existing Node.
     * @param nodeData a reference to the nodeData
     * @param explProps an array of explicit properties to be used if this node is explicit
     * @throws RepositoryException on any error
     */
    void updateNodeData(NodeData nodeData, List<PropertyData> explProps) throws RepositoryException ;

    /**
     * Deletes an existing Node.
     * @param id nodeId
     */
    void deleteNodeById(Integer id) throws RepositoryException;

    /**
     * Deletes an existing Node and all its descendants.
     * @param id nodeId
     * @param path path of the current node
     */
    void cascadeDeleteNodeById(Integer id, String path) throws RepositoryException;

    /**
     * insert or update the referenced property
     * @param nodeId the node identifier
     * @param property the property to be validated
     * @param propDef the corresponding property definition
     * @param explProps a list of explicit properties if this node is explicit
     * @param needSequence if the property has no id
     * @param stream true if property values should be streamed back
     * @throws RepositoryException on any error
     */
    void sequenceProperty(Integer nodeId, PropertyData property, PropertyDefinitionData propDef, List<PropertyData> explProps, boolean needSequence, boolean stream)
        throws RepositoryException;

    /**
     * Deletes a set of PropertyValues by the given removeProps list.
     *
     * @param removeProps subset of detached properties to be deleted
     */
    void deletePropertyValues(Collection<PropertyData> removeProps) throws RepositoryException;

    /**
     * Inserts a set of Property Values by the given update properties
     *
     * @param nodeId  nodeId
     * @param createProps - subset of attached properties to be inserted
     * @throws RepositoryException on any error
     */
    void insertPropertyValues(Integer nodeId, Collection<PropertyData> createProps) throws RepositoryException;
    /**
     * Update a set of Property Values by the given update properties list.
     *
     * @param nodeId  nodeId
     * @param updateProps subset of attached properties to be updated
     * @throws RepositoryException on any error
     */
    void updatePropertyValues(Integer nodeId, Collection<PropertyData> updateProps) throws RepositoryException;


    /**
     * Update the size and checksums of a set of properties.
     * @param binaryProperties the property data with at least valueId, size and checksum defined
     */
    void updateBinaryPropertyFields(List<PropertyData> binaryProperties) throws RepositoryException;

    /**
     * Sets the Workflow upon a Node.
     *
     * @param nodeId
     * @param workflowId the Workflow to use for this Node
     * @throws RepositoryException
     */
    void updateNodeWorkflow(Integer nodeId, Integer workflowId) throws RepositoryException;

    /**
     * Returns the UIDs of all the Nodes that use a given Workflow.
     *
     * @param workflowId use this workflow id in the query
     * @param queryCriteria allows the caller to set the number of rows and start position
     */
    QueryResult<Integer> getNodeIdsForWorkflow(Integer workflowId, QueryCriteria queryCriteria) throws RepositoryException;

    /**
     * Get the workflow id associated directly with a Node.
     *
     * @param nodePath absolute path to the node, must start with '/'
     *
     * @return id of the workflow, or null if node has no workflow defined.
     *
     * @throws RepositoryException throws a NoSuchObjectException if the workflow cannot be found from the node path
     */
    Integer getWorkflowId(String nodePath) throws RepositoryException;

    /**
     * Moves a Node (and all of its children) in the database with a new path. Modifies the path information
     * for oldParentOldPath and all of its newly updated children. This method will NOT move aliases of a Node 
     *
     * @param nodeName name of node to whose path is being moved.
     * @param oldParentOldPath old complete path of the parent of the node being moved. In the example of nodeA/nodeB/nodeC/nodeD which is
     * later moved to nodeA/nodeB/nodeE/nodeF, "nodeA/nodeB/" would be passed in as the oldParentOldPath.
     * @param newParentNewPath new complete path of the parent of the node being moved. In the example of nodeA/nodeB/nodeC/nodeD which is
     * later moved to nodeA/nodeB/nodeE/nodeF, "nodeA/nodeB/nodeE" would be passed in as the newParentNewPath.
     */
    void moveNodeTreeByPath(String nodeName, String oldParentOldPath, String newParentNewPath) throws RepositoryException;

    /**
     * Returns a boolean that indicates whether this Persister has support for caching NodeData objects.
     */
    boolean nodeCacheSupported();

    /**
     * Returns a boolean that indicates whether this Persister should explicitly manage deletes of descendant nodes and properties when deleting a node 
     */
    boolean manuallyCascade();

    /**
     * Returns a collection of the attributes that can be sorted and filtered natively (not using the SPI implementation)
     */
    public Set<String> getNativeSortableFilterableProperties();

    /**
     * Order the source child node before the destination child node
     * @param parentNodeId the parent node identifier
     * @param srcChildNodeId the source child node identifier
     * @param destChildNodeId the destination child node identifier
     */
    void orderBefore(Integer parentNodeId, Integer srcChildNodeId, Integer destChildNodeId) throws RepositoryException;

    /**
     * Returns an InputStream to a given property datatype.
     *
     * @param env defining the context
     * @param nodeId the node identifier
     * @param propertyName the name of the property
     * @param propertyId the identifier of the property value
     * @param shouldStream whether the bytes should be streamed
     * @return content stream
     */
    public InputStream getPropertyBytes(RepoEnviron env, Integer nodeId, String propertyName, Long propertyId, boolean shouldStream) throws RepositoryException;
}
