package com.bea.content.repo.internal.server.persister;

import com.bea.content.IContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.PropertyDefinitionData;
import com.bea.content.repo.internal.client.common.PropertyValueData;
import com.bea.content.repo.internal.client.common.TypeData;
import com.bea.content.repo.internal.server.common.RepoEnviron;
import com.bea.content.repo.internal.server.dao.NodeDao;
import com.bea.content.repo.internal.server.dao.PropertyDao;
import com.bea.content.repo.internal.server.logic.NodeOpsLogic;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Persists NodeData to/from a JDBC DB.
 */
public class JDBCNodePersister implements INodePersister {

    private static final Debug DEBUG = Debug.getInstance(JDBCNodePersister.class);

    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
    /**
     * Fixed at construction and passed to every DAO call. Unlike JDBCBasePersister, this
     * constructor does not check it for null.
     */
    private RepoEnviron env;


    public JDBCNodePersister(RepoEnviron env) {
        this.env = env;
    }

    /**
     * A ping call to check the health of the persister
     */
    @Override
    public void ping() throws RepositoryException {
        NodeDao.ping(env);
    }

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
    @Override
    public InputStream getPropertyBytes(RepoEnviron env, Integer nodeId, String propertyName, Long propertyId, boolean shouldStream) throws RepositoryException {
        // Uses the env passed in as an argument, not the field, so the caller's environment
        // decides where the bytes are read from.
        return PropertyDao.getBytes(env, nodeId, propertyName, propertyId, shouldStream);
    }


    /**
     * @see INodePersister
     */
    @Override
    public Collection<Long> getNodeReferences(NodeReferenceData nodeReference) throws RepositoryException {
        return PropertyDao.getNodeReferences(env, nodeReference);
    }

    /**
     * Tests if a node currently exists, based on its object ID.
     *
     * @param nodeId id of node to test
     * @return true if the node exists
     * @throws RepositoryException database error
     */
    @Override
    public boolean nodeExists(Integer nodeId) throws RepositoryException {
        if(nodeId == null){
            // a null id is treated as existing
            return true;
        } else {
            return NodeDao.nodeExists(env, nodeId);
        }
    }
    /**
     * Test to determine if a node exists with the specified parentNodeId and child node name
     *
     * @param parentNodeId the id of the parent node that will be searched for the relationship
     * @param childNodeName the name of the child node for which the relationship will be searched
     * @throws RepositoryException on any form of error
     * @return a boolean indicating if the node exists
     */
    @Override
    public boolean nodeExistsWithParentIdAndName(Integer parentNodeId, String childNodeName) throws RepositoryException{
        // The DAO takes the name before the parent id, the opposite of this method's parameter
        // order.
        return NodeDao.nodeExistsByName(env, childNodeName, parentNodeId);
    }


    /**
     * Tests if any Nodes exist that use the given type.
     *
     * @param typeId identifies a Type object.
     * @return true if there are Nodes that use the type.
     * @throws RepositoryException database error, or type does not exist.
     */
    @Override
    public boolean nodeExistsUsingType(Integer typeId) throws RepositoryException {
        return NodeDao.nodeExistsUsingType(env, typeId);
    }

    /**
     * Bulk method to determine if any node uses any of the types identified by typeIds
     * @param typeIds collection of indentifiers for Type objects.
     * @return true if there are nodes using any type represented in typeIds
     */
    @Override
    public boolean nodeExistsUsingTypes(Collection<Integer> typeIds) throws RepositoryException{
        return NodeDao.nodeExistsUsingTypes(env, typeIds);
    }

    /**
     * Tests if a Node exists at the exact given path.
     *
     * @param path to check, never null and starts with a slash. A path for the repository root is just "/".
     * @return true if a node exists at the given path.
     * @throws RepositoryException database error.
     */
    @Override
    public boolean nodeExistsAtPath(String path) throws RepositoryException {
        return NodeDao.nodeExistsAtPath(env, path);
    }

    /**
     * Determines if a Node has any children.
     *
     * @param nodeId to check.
     * @return true if the Node has childrem.
     * @throws RepositoryException database error.
     */
    @Override
    public boolean hasChildren(Integer nodeId) throws RepositoryException {
        return NodeDao.hasChildren(env, nodeId);
    }

    /**
     * Returns a collection of the NodeIds of the parent's children with a given Node type.
     * @param parentId the parent node Id
     * @param nodeType the node type to search for.
     * @return a collection of Node Ids
     * @throws RepositoryException database error, or type does not exist.
     */
    @Override
    public Collection<Integer> getChildNodeIdsWithNodeType(Integer parentId, int nodeType) throws RepositoryException {
        return NodeDao.getChildrenAsNodeIds(env, parentId, nodeType);
    }

    /**
     * Returns a collection of the NodeIDs that use a given type.
     * @param typeId identifies a Type object.
     * @return all Node ID's that use that type
     * @throws RepositoryException database error, or type does not exist.
     */
    @Override
    public Collection<Integer> retrieveAllNodeIdsOfType(Integer typeId) throws RepositoryException {
        // The id is unboxed here, so a null typeId throws NullPointerException before any query
        // runs.
        return NodeDao.getNodeIdsByTypeId(env, typeId.intValue());
    }

    /**
     * Load a set of Nodes by ID. If no properties are found null will be returned for that slot
     * @param nodeIds a Set of node id's to load
     * @return an ordered array of the NodeData
     */
    @Override
    public QueryResult<NodeData> retrieveNodesById(Set<Integer> nodeIds, QueryCriteria criteria)
        throws RepositoryException {

        return NodeDao.findByPrimaryKeys( env, nodeIds, criteria );
    }

    /**
     * Finds a Node by the given object path. Properties are loaded if the
     * loadProperties and fetchBinaries parameters are true.
     * 
     * @param path
     *            identifies a Node uniquely, can start with slash for absolute path
     *            name, or begin with a directory name for relative paths.
     * @param loadProperties
     *            should be true if properties are needed, otherwise the properties
     *            will be null. If this value is false the fetchBinaries parameter is ignored.
     * @param fetchBinaries
     *            True to populate binary data. Checksums are always
     *            included unless checksums are not supported by RDBMS.
     *            If true, will load properties from DB.
     * @return an instance of the NodeData.
     * @throws RepositoryException database error
     */
    @Override
    public NodeData retrieveNodeByPath(String path, boolean loadProperties, boolean fetchBinaries, boolean stream)
            throws RepositoryException {
        // Properties are loaded in a second query, keyed by the id of the node found here. When
        // loadProperties is false, fetchBinaries and stream have no effect.
        NodeData nd = NodeDao.findByPath(env, path);
        if (loadProperties) {
            Collection<PropertyData> props = PropertyDao.findByNode(env, nd.getId(), fetchBinaries, stream);
            nd.setProperties(props);
        }
        return nd;
    }

    /**
     * Finds a Node by the given object ID. Properties are loaded if the
     * loadProperties and fetchBinaries parameters are true.
     * 
     * @param nodeId
     *            identifies a Node uniquely.
     * @param loadProperties
     *            should be true if properties are needed, otherwise the properties
     *            will be null. If this value is false the fetchBinaries parameter is ignored.
     * @param fetchBinaries
     *            True to populate binary data. Checksums are always
     *            included unless checksums are not supported by RDBMS.
     *            If true, will load properties from DB.
     * @return an instance of the NodeData.
     * @throws RepositoryException database error
     */
    @Override
    public NodeData retrieveNodeById(Integer nodeId, boolean loadProperties, boolean fetchBinaries, boolean stream)
            throws RepositoryException {
        // Same two-step load as retrieveNodeByPath, but the node is looked up by primary key.
        NodeData nd = NodeDao.findByPrimaryKey(env, nodeId);
        if (loadProperties) {
            Collection<PropertyData> props = PropertyDao.findByNode(env, nd.getId(), fetchBinaries, stream);
            nd.setProperties(props);
        }
        return nd;
    }

        /**
     * Finds all of the child Nodes for a given parent. The Nodes are always
     * returned as thin Nodes, populated without the properties.
     * 
     * @param parentNodeId identifies a parent Node uniquely.
     * @param childNodeType the type of the child nodes to return.
     *
     * @return a collection of children of a parent.
         *
     * @throws RepositoryException database error
     */
    @Override
    public QueryResult<NodeData> retrieveNodesByParentId(Integer parentNodeId, int childNodeType, QueryCriteria queryCriteria)
        throws RepositoryException {

        return NodeDao.getChildren(env, parentNodeId, childNodeType, queryCriteria);

    }

    /**
     * Finds the child Nodes for a given parent. The Nodes are always
     * returned as thin Nodes, populated without the properties.
     *
     * @param ctx contains parameters for accessing the data
     * @param parentNodeId identifies a parent Node uniquely.
     * @param startPos the position to start from, 0 means start at the beginning
     * @param numItems the number of items requested. There is no guarantee that this many items will be found
     * @param queryCriteria allows the caller to set the query criteria
     * @return a collection of children of a parent.
     * @throws RepositoryException database error
     */
    @Override
    public QueryResult<NodeData> retrieveNodesByParentIdWithRange(IContentContext ctx, Integer parentNodeId, int startPos, int numItems, QueryCriteria queryCriteria)
        throws RepositoryException {

        return NodeDao.getChildrenByRange(env, ctx, parentNodeId, startPos, numItems, queryCriteria);
    }

    /**
     * Creates a Node based on the given data.
     *
     * @param nodeData
     *     data for the node.
     * @param typeData
     *     supports the update
     * @param implProps
     *     implicit properties
     * @param explProps
     *     explicit properties
     *
     * @return true if successful
     * @throws RepositoryException
     *     database error
     */
    @Override
    public boolean createNode(NodeData nodeData,
                              TypeData typeData, List<PropertyData> implProps, List<PropertyData> explProps)
        throws RepositoryException {

            // These checks apply only with -ea; in production the nulls reach the DAO calls below.
            assert nodeData != null;
            assert implProps != null;
            assert explProps != null;

            // The node row, including its explicit-column properties, is written first, then the
            // implicit property rows.
            NodeDao.insert(env, nodeData, explProps);
            PropertyDao.insert(env, implProps);
    
            // Runs after the inserts, reading size and digest from the streams the inserts read.
            // It scans every property of nodeData, not just implProps.
            List<PropertyData> binaryProperties =
                BinaryPropertyHelper.updateBinaryPropertyChecksums(nodeData.getProperties());
            // The binary update is skipped when no binary value changed, which saves a database
            // call.
            if (binaryProperties.size() > 0) {
                PropertyDao.updateBinaryFields(env, binaryProperties);
            }
    
            // Always true here; failures come out as RepositoryException.
            return true;
        }


    /**
     * Update an existing Node.
     * @param nodeData a reference to the nodeData
     * @param explProps an array of explicit properties to be used if this node is explicit
     * @throws RepositoryException on any error
     */
    @Override
    public void updateNodeData(NodeData nodeData, List<PropertyData> explProps) throws RepositoryException {

        NodeDao.update(env, nodeData, explProps);

    }

    /**
     * insert or update the referenced property
     *
     * @param property the property to be validated
     * @param propDef the corresponding property definition
     * @param nodeId the node identifier
     * @param explProps a list of explicit properties if this node is explicit
     * @param needSequence if the property has no id
     * @param stream true if property values should be streamed back
     * @throws RepositoryException on any error
     */
    @Override
    public void sequenceProperty(Integer nodeId, PropertyData property, PropertyDefinitionData propDef, List<PropertyData> explProps, boolean needSequence, boolean stream) throws RepositoryException {

        NodeOpsLogic nodeOpsLogic;
        if (propDef == null) {
            // Thrown before property is changed, so a missing definition leaves the property as it
            // was.
            throw new RepositoryException(textFormatter.noPropertyDefinitionError(property.getName()));
        }
        nodeOpsLogic = new NodeOpsLogic(env);
        property.setNodeId(nodeId);
        property.setPropertyDefinitionId(propDef.getId());
        // The definition's type overrides any type already on the property.
        property.setType(propDef.getType());

        // add the choice ids to the value data
        if(!property.hasValueInstance()) {
            PropertyValueData value = new PropertyValueData();
            nodeOpsLogic.addChoices(value, propDef, stream);
            property.addValue(value);
        }
        // When no actual value is set, choices are added to every value object, including the one
        // created just above.
        if(!property.hasValue()) {
            for( int i = 0; i < property.getValues().size(); i++ ) {
                nodeOpsLogic.addChoices(property.getValues().get(i), propDef, stream);
            }
        }

        // Wrap the input stream as a size input stream, to allow counting the bytes written.
        nodeOpsLogic.wrapInputStream( property );

        // Ids are assigned only after the streams have been wrapped.
        if(needSequence) {
            nodeOpsLogic.sequenceProperty( property );
        }

        // Explicit properties are collected into explProps, which the caller passes to the NodeDao
        // insert or update.
        if (propDef.isExplicit()) {
            processExplicitProperty(property, propDef, explProps);
        }
    }

    private void processExplicitProperty(PropertyData property,
                                         PropertyDefinitionData propDef,
                                         List<PropertyData> explProps)
        throws RepositoryException {
        // The guard avoids building the debug string when debugging is off.
        if (DEBUG.ON) {
            DEBUG.out("Creating explicit property: " + propDef.getName() +
                           " Column: " + propDef.getColumnName());
        }
        // An explicit property maps to a single column, so only one value is allowed. This check
        // runs after wrapping and sequencing, so those changes stay on the property when it
        // throws.
        if (property.getValues().size() > 1) {
            throw new RepositoryException(textFormatter.explicitMultiValuePropertyDefinitionError());
        }
        property.setType(propDef.getType());
        property.setExplicitColumn(propDef.getColumnName());
        // explProps must be modifiable.
        explProps.add(property);

    }

        /**
     * Moves a Node (and all of its children) in the database with a new path. Modifies the path information
     * for oldParentOldPath and all of its newly updated children. This method will NOT move aliases of a Node 
     *
     * @param nodeName name of the node whose path is being moved.
     * @param oldParentOldPath
     * old complete path of the parent of the node being moved.
     * In the example of nodeA/nodeB/nodeC/nodeD which is
     * later moved to nodeA/nodeB/nodeE/nodeF, "nodeA/nodeB/" would be passed in as the oldParentOldPath.
     * @param newParentNewPath
     * new complete path of the parent of the node being moved.
     * In the example of nodeA/nodeB/nodeC/nodeD which is
     * later moved to nodeA/nodeB/nodeE/nodeF, "nodeA/nodeB/nodeE" would be passed in as the newParentNewPath.
     */
    @Override
    public void moveNodeTreeByPath(String nodeName, String oldParentOldPath, String newParentNewPath) throws RepositoryException {

        NodeDao.updatePaths(env, nodeName, oldParentOldPath, newParentNewPath);

    }


    /**
     * Delete the given node. 
     * @param id node Id to delete.
     * @throws RepositoryException on any error
     */
    @Override
    public void deleteNodeById(Integer id) throws RepositoryException {
        // Property rows are deleted before the node row. If the property delete fails, the node
        // row is left in place.
        PropertyDao.deleteForNode(env, id);
        NodeDao.delete(env, id);
    }

    /**
     * Delete the given node and recursively delete all its children.
     * @param id node Id to delete.
     * @param path path of the current node
     * @throws RepositoryException on any error, or if this persister manages cascading manually
     */
    @Override
    public void cascadeDeleteNodeById(Integer id, String path) throws RepositoryException {

        // manuallyCascade() is false in this class, so this throw is only reached in a subclass
        // that overrides it to true.
        if (manuallyCascade()) {
            throw new RepositoryException ("Cascade delete is not supported for this repository");
        }
        // Same order as deleteNodeById: properties first, then nodes, both matched by id and path.
        PropertyDao.cascadeDeleteForNode(env, id, path);
        NodeDao.cascadeDelete(env, id, path);

    }

    /**
     * Tells whether NodeData objects of this persister can be cached.
     *
     * @return true because there is a cache for Nodes.
     */
    @Override
    public boolean nodeCacheSupported() {
        // NodeData returned by this persister may be cached by callers.
        return true;
    }

        /**
     * Returns a boolean that indicates whether this Persister should explicitly manage deletes
     * of descendant nodes and properties when deleting a node
     */
    @Override
    public boolean manuallyCascade() {
        // False means cascadeDeleteNodeById removes descendants itself, in the database, rather
        // than the caller walking the tree.
        return false;
    }


    /**
     * Returns the UIDs of all the Nodes that use a given Workflow.
     *
     * @param id
     * @param queryCriteria allows the caller to set the number of rows and start position
     */
    @Override
    public QueryResult<Integer> getNodeIdsForWorkflow(Integer id, QueryCriteria queryCriteria) throws RepositoryException {
        return NodeDao.getNodeUIDsForWorkflow(env, id, queryCriteria);
    }

    /**
     * Get the workflow id associated directly with a Node.
     *
     * @param nodePath absolute path to the node, must start with '/'
     * @return id of the workflow, or null if node has no workflow defined.
     */
    @Override
    public Integer getWorkflowId(String nodePath) throws RepositoryException {
        return NodeDao.getWorkflowId(env, nodePath);
    }


    /**
     * Returns a collection of the attributes that can be sorted and filtered natively (not using the SPI implementation)
     */
    @Override
    public Set<String> getNativeSortableFilterableProperties() {
        return NodeDao.getNativeSortableFilterableProperties();
    }


    /**
     * Sets the Workflow upon a Node.
     *
     * @param nodeId Node to change
     * @param workflowId the Workflow to use for this Node
     */
    @Override
    public void updateNodeWorkflow(Integer nodeId, Integer workflowId) throws RepositoryException {
        NodeDao.setNodeWorkflow(env, nodeId, workflowId);
    }

    /**
     * Update the size and checksums of a set of properties.
     * @param binaryProperties the property data with at least valueId, size and checksum defined
     */
    @Override
    public void updateBinaryPropertyFields( List<PropertyData> binaryProperties ) throws RepositoryException {
        // There is no empty-list check here, unlike createNode; the DAO receives whatever list is
        // passed in.
        PropertyDao.updateBinaryFields(env, binaryProperties);
    }

    /**
     * Deletes a set of PropertyValues by the given removeProps list.
     *
     * @param removeProps subset of detached properties to be deleted
     */
    @Override
    public void deletePropertyValues(Collection<PropertyData> removeProps) throws RepositoryException {
        PropertyDao.delete(env, removeProps);
    }

    /**
     * Inserts a set of Property Values by the given update properties list.
     *
     * @param nodeId nodeId
     * @param createProps subset of attached properties to be inserted
     * @throws RepositoryException on any error
     */
    @Override
    public void insertPropertyValues(Integer nodeId, Collection<PropertyData> createProps) throws RepositoryException {
        PropertyDao.insert(env, createProps);
    }

    /**
     * Update a set of Property Values by the given update properties list.
     *
     * @param nodeId nodeId
     * @param updateProps subset of attached properties to be updated
     * @throws RepositoryException on any error
     */
    @Override
    public void updatePropertyValues(Integer nodeId, Collection<PropertyData> updateProps) throws RepositoryException {
        PropertyDao.update(env, updateProps);
    }

    /**
     * Order the source child node before the destination child node
     * @param parentNodeId the parent node identifier
     * @param srcChildNodeId the source child node identifier
     * @param destChildNodeId the destination child node identifier
     */
    @Override
    public void orderBefore(Integer parentNodeId, Integer srcChildNodeId, Integer destChildNodeId)
            throws RepositoryException{
        NodeDao.orderBefore(env, parentNodeId, srcChildNodeId, destChildNodeId);
    }
}
