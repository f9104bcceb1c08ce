/*
 * Maps the SPI node operations onto repository-side Node objects bound to repositoryId. Each
 * operation parses the incoming ID uids into integer keys, builds a fresh repository Node, loads
 * or fills its NodeData, calls create, update, delete, copy or a lookup on it, and turns the
 * result back into an SPI Node with constructNode. Credentials, configuration properties and
 * repositoryId come from NodeOpsBase through the constructor. A uid that cannot be parsed as an
 * integer is reported as RepositoryException, NoSuchNodeException, NoSuchObjectClassException or
 * NoSuchPropertyException, depending on the method. Most read methods narrow other repository
 * failures to NoSuchNodeException or NoSuchPropertyException. The STREAMING_ENABLED property
 * switches streaming on for copying nodes and reading property bytes.
 */
package com.bea.content.spi.internal;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.Credentials;
import com.bea.content.IContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.internal.server.common.PropertyType;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.common.NodeData;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.repo.internal.client.common.Type;
import com.bea.content.spi.FilterCriteria;
import com.bea.content.spi.NodeOps;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.content.spi.SortCriteria;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class NodeOpsImpl extends NodeOpsBase implements NodeOps, Serializable
{
    private static final long serialVersionUID = 6823499177281L;
    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();
    /**
     * Obtained for NodeOpsBase.class, so its ON switch follows the base class's debug setting;
     * only the six-argument createNode uses it.
     */
    private static final Debug DEBUG      = Debug.getInstance( NodeOpsBase.class ) ;
    /**
     * Separate channel named after this class plus ".trace"; its ON flag decides whether
     * createNode dumps its arguments and properties.
     */
    private static final Debug debugTrace  = Debug.getInstance(NodeOpsImpl.class.getName() + ".trace" );
    /**
     * Typed seed for List.toArray: a non-empty list gets a new Node[] of its own size, and an
     * empty list returns this shared zero-length instance, which has nothing to modify.
     */
    private static final Node[] NODE_ARRAY = new Node[0];

    public NodeOpsImpl( Credentials credentials, Properties properties, RepositoryId reposId )
    {
        super( credentials, properties, reposId );
    }

    @Override
    public Node addNodeContent(ID id, ID objectClassId, Property[] properties) throws AuthorizationException,
            NoSuchObjectClassException, NoSuchNodeException, RepositoryException
    {
        debugTrace.here();
        Integer primaryKey;

        try {
            primaryKey = getIntId(id);
        } catch (NumberFormatException nfe) {
            throw new RepositoryException(textFormatter.illegalIdFormat(id.getUid()), nfe);
        }

        com.bea.content.repo.internal.client.common.Node repoNode =
            new com.bea.content.repo.internal.client.common.Node(repositoryId);
        // findByPrimaryKey returns the loaded node, so the reference is replaced; the empty
        // instance above only serves to reach the lookup.
        repoNode = repoNode.findByPrimaryKey(primaryKey);

        // Properties are built against the object class key and this node's own key, then replace
        // the node's whole property set.
        Collection<PropertyData> repoProperties = constructRepoProperties(properties, getIntId(objectClassId), primaryKey);

        repoNode.getData().setProperties(repoProperties);
        repoNode.getData().setModifiedBy(credentials.getUserName());

        Integer typeId;
        try {
            typeId = getIntId(objectClassId);
        } catch (NumberFormatException nfe) {
            throw new RepositoryException(textFormatter.illegalIdFormat(objectClassId.getUid()), nfe);
        }

        repoNode.getData().setTypeId(typeId);

        // update persists the changed data and returns the stored node, which is what gets
        // converted and returned.
        return constructNode(repoNode.update());
    }

    @Override
    public Node copyNode(ID srcId, ID destId) throws AuthorizationException, NoSuchNodeException, RepositoryException
    {
        com.bea.content.repo.internal.client.common.Node repoNode =
            new com.bea.content.repo.internal.client.common.Node(repositoryId);

        // Streaming is on only when the property equals "true" in any letter case: "TRUE" gives
        // true, while an absent value or "yes" gives false.
        String streamingEnabledKey = this.properties.getProperty("STREAMING_ENABLED");
        boolean useStreaming = streamingEnabledKey != null && streamingEnabledKey.equalsIgnoreCase("true");

        Integer sourceid;
        try {
            sourceid = getIntId(srcId);
        } catch (NumberFormatException nfe) {
            throw new RepositoryException(textFormatter.illegalIdFormat(srcId.getUid()), nfe);
        }

        repoNode = repoNode.findByPrimaryKey(sourceid);

        Integer destid;
        try {
            destid = getIntId(destId);
        } catch (NumberFormatException nfe) {
            throw new RepositoryException(textFormatter.illegalIdFormat(destId.getUid()), nfe);
        }

        // The loaded node is passed as the copy source to its own copyNode, and the returned copy
        // replaces the local reference.
        repoNode = repoNode.copyNode(repoNode, destid, useStreaming);
        return constructNode(repoNode);
    }

    @Override
    public void deleteNode(ID nodeId) throws AuthorizationException, NoSuchNodeException, RepositoryException
    {
        com.bea.content.repo.internal.client.common.Node repoNode =
            new com.bea.content.repo.internal.client.common.Node(repositoryId);

        try {
            // Only the key is set and nothing is loaded first, so delete works from the id alone;
            // a malformed uid is reported here as NoSuchNodeException.
            repoNode.getData().setId(getIntId(nodeId));
        } catch (NumberFormatException e) {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(nodeId.getUid()), e);
        }

        repoNode.delete();
    }

    @Override
    public Node getNode(String path) throws AuthorizationException, NoSuchNodeException
    {
        com.bea.content.repo.internal.client.common.Node repoNode;

        // Even building the empty repository node can fail; a NoSuchNodeException passes through
        // unchanged, and any other RepositoryException is wrapped, so callers see only
        // NoSuchNodeException.
        try {
            repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
        } catch (NoSuchNodeException e1) {
            throw e1;
        } catch (RepositoryException e1) {
            throw new NoSuchNodeException(e1);
        }

        try {
            repoNode = repoNode.findByPath(path);
            return constructNode(repoNode);
        } catch (NoSuchNodeException e) {
            throw e;
        } catch (RepositoryException e) {
            throw new NoSuchNodeException(e);
        }
    }

    /**
     * Existence test by path: the lookup result is discarded, and any RepositoryException, whether
     * for a missing node or another failure, yields false.
     */
    protected boolean nodeExists(String nodePath)
    {
        try {
            com.bea.content.repo.internal.client.common.Node repoNode =
                new com.bea.content.repo.internal.client.common.Node(repositoryId);
            repoNode.findByPath(nodePath);
            return true;
        } catch (RepositoryException e) {
            return false;
        }
    }

    /**
     * Returns one page of children starting at startPosition, at most numToReturn of them, under
     * the given context and query criteria.
     */
    protected QueryResult<Node> getNodeChildrenFromRepoWithRangeAndQueryCriteria(
            IContentContext context, ID nodeId, int startPosition, int numToReturn, QueryCriteria queryCriteria)
            throws RepositoryException
    {
        Integer longId;
        try {
            longId = getIntId(nodeId);
        } catch (NumberFormatException e) {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(nodeId.getUid()), e);
        }

        try {
            com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
            // Range, context and criteria are handed to the repository unchanged; the paging and
            // filtering happen there, not in this loop.
            QueryResult<com.bea.content.repo.internal.client.common.Node> repoNodes = repoNode.getChildrenWithRangeAndQueryCriteria(
                    context, longId, startPosition, numToReturn, queryCriteria);
            List<Node> childNodes = new ArrayList<>();
            for(com.bea.content.repo.internal.client.common.Node repoChildNode : repoNodes.results())
            {
                childNodes.add(constructNode(repoChildNode));
            }
            // The returned criteria are the ones the repository reports back in its result, not
            // the queryCriteria argument.
            return new QueryResult<Node>(childNodes, new QueryCriteria(repoNodes.sortCriteria(), repoNodes.filterCriteria()));
        } catch (NoSuchNodeException e) {
            throw e;
        } catch (RepositoryException e) {
            throw e;
        }
    }

    /**
     * Fetches all children of the given type with the given criteria; the signature allows only
     * AuthorizationException and NoSuchNodeException, so other repository failures are wrapped.
     */
    protected QueryResult<Node> getNodeChildrenFromRepo(ID nodeId, int type, QueryCriteria queryCriteria) throws AuthorizationException, NoSuchNodeException
    {
        Integer longId;
        try
        {
            longId = getIntId(nodeId);
        }
        catch (NumberFormatException e)
        {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(nodeId.getUid()), e);
        }

        try
        {
            com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
            QueryResult<com.bea.content.repo.internal.client.common.Node> repoNodes =
                repoNode.getChildren(longId, type, queryCriteria);
            List<Node> childNodes = new ArrayList<>();
            for(com.bea.content.repo.internal.client.common.Node repoChildNode : repoNodes.results())
            {
                childNodes.add(constructNode(repoChildNode));
            }
            return new QueryResult<Node>(childNodes, new QueryCriteria(repoNodes.sortCriteria(), repoNodes.filterCriteria()));
        }
        catch (NoSuchNodeException e)
        {
            throw e;
        }
        catch (RepositoryException e)
        {
            throw new NoSuchNodeException(e);
        }
    }

    @Override
    public Node[] getNodeChildren(ID nodeId, int type) throws AuthorizationException,
            NoSuchNodeException
    {
        // The array form asks for children unsorted and unfiltered and drops the criteria carried
        // by the result.
        QueryResult<Node> childNodes = getNodeChildrenFromRepo(nodeId, type, new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED));
        return childNodes.results().toArray(NODE_ARRAY);
    }

    /**
     * Batch lookup whose result list matches nodeIds position by position; failSilently decides
     * whether a missing node aborts the call or leaves a null entry.
     */
    protected QueryResult<Node> getNodesFromRepo(ID[] nodeIds, QueryCriteria queryCriteria, boolean failSilently) throws AuthorizationException, NoSuchNodeException
    {
        try
        {
            ArrayList<Integer> longIds = new ArrayList<Integer>();
            // Every uid is parsed before the repository is called, so one malformed id aborts the
            // whole batch with no lookup done.
            for (ID nodeId : nodeIds)
            {
                Integer longId;
                try
                {
                    longId = getIntId(nodeId);
                }
                catch (NumberFormatException e)
                {
                    throw new NoSuchNodeException(textFormatter.illegalIdFormat(nodeId.getUid()), e);
                }

                longIds.add(longId);
            }

            com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
            // The repository result is read by index below, so its list must have one entry per
            // requested id, in request order, with null for ids it could not find.
            QueryResult<com.bea.content.repo.internal.client.common.Node> repoNodes = repoNode.getNodes(longIds, queryCriteria, failSilently);
            List<Node> nodes = new ArrayList<>();

            // Example: ids 5, 9 and 12 with 9 missing give node5, null and node12 when
            // failSilently is true; when it is false, the loop throws at index 1, naming id 9.
            for (int i = 0; i < nodeIds.length; ++i)
            {
                ID node_id = nodeIds[i];
                com.bea.content.repo.internal.client.common.Node next_repo_node = repoNodes.results().get(i);
                if (next_repo_node == null)
                {
                    if (!failSilently)
                    {
                        // The message is the ID's toString, not its bare uid.
                        throw new NoSuchNodeException(node_id.toString());
                    }
                    else    // no such node but failSilently => set null Node for this id
                    {
                        nodes.add(null);
                        continue;
                    }
                }
                nodes.add(constructNode(next_repo_node));
            }

            return new QueryResult<Node>(nodes, new QueryCriteria(repoNodes.sortCriteria(), repoNodes.filterCriteria()));
        }
        catch (NoSuchNodeException e)
        {
            throw e;
        }
        catch (RepositoryException e)
        {
            throw new NoSuchNodeException(e);
        }
    }

    @Override
    public Node[] getNodes(ID[] nodeIds) throws AuthorizationException, NoSuchNodeException
    {
        QueryResult<Node> repoNodes =
            getNodesFromRepo(nodeIds, new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED), false);
        return repoNodes.results().toArray(NODE_ARRAY);
    }

    @Override
    public Property[] getProperties(ID nodeId) throws AuthorizationException,
            NoSuchNodeException
    {
        Collection<PropertyData> properties;
        Type type = null;

        try {
            com.bea.content.repo.internal.client.common.Node node = new com.bea.content.repo.internal.client.common.Node(repositoryId);

            Integer intId;
            try {
                // Parses the uid directly with Integer.valueOf instead of getIntId, so an
                // unparseable uid becomes NoSuchNodeException.
                intId = Integer.valueOf(nodeId.getUid());
            } catch (NumberFormatException e) {
                throw new NoSuchNodeException(textFormatter.illegalIdFormat(nodeId.getUid()), e);
            }

            // Properties are fetched by key first; the node is then loaded separately only to
            // learn its type id.
            properties = node.getProperties(intId, false, false);

            node = node.findByPrimaryKey(intId);
            // A node without a type id leaves type null, and constructProperties receives null as
            // the type.
            if (node.getData().getTypeId() != null) {
                type = new Type(repositoryId);
                type = type.findByPrimaryKey(node.getData().getTypeId());
            }
        } catch (NoSuchNodeException e) {
            throw e;
        } catch (RepositoryException e) {
            throw new NoSuchNodeException(e);
        }

        try {
            return constructProperties(nodeId, properties, type);
        } catch (RepositoryException e) {
            // A failure while building the SPI properties is reported as AuthorizationException,
            // not NoSuchNodeException.
            throw new AuthorizationException(e);
        }
    }

    @Override
    public InputStream getPropertyBytes(ID propId) throws AuthorizationException, NoSuchPropertyException
    {
        String streamingEnabledKey = this.properties.getProperty("STREAMING_ENABLED");
        boolean streamingEnabled = streamingEnabledKey != null && streamingEnabledKey.equalsIgnoreCase("true");

        try {
            // A missing repository name or uid raises RepositoryException, which the last catch
            // below turns into NoSuchPropertyException.
            validateFullIdPresent(propId);

            // The property uid is read as a path: its first segment is the node id, and the rest,
            // minus its first character, is the property name.
            ID nodeId = new ID(PathHelper.getFirst(propId.getUid()));
            String propertyName = PathHelper.removeFirst(propId.getUid()).substring(1);

            com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
            Integer intId = getIntId(nodeId);
            // The byte stream comes straight from the repository and goes to the caller with no
            // further handling here.
            return repoNode.getPropertyBytes(intId, propertyName, streamingEnabled);
        } catch (NumberFormatException e) {
            throw new NoSuchPropertyException(textFormatter.illegalIdFormat(propId.getUid()), e);
        } catch (NoSuchPropertyException e) {
            throw e;
        } catch (RepositoryException e) {
            throw new NoSuchPropertyException(e);
        }
    }

    /**
     * Requires a non-null id whose repository name and uid are both non-null and non-empty.
     */
    private void validateFullIdPresent(ID id) throws RepositoryException
    {
        // The null checks come before the length calls in the same short-circuit condition, so a
        // null name or uid never reaches length().
        if (id == null || id.getRepositoryName() == null || id.getUid() == null ||
                id.getRepositoryName().length() == 0 || id.getUid().length() == 0) {
            throw new RepositoryException(textFormatter.validFullPropertyIdError());
        }
    }

    @Override
    public Node moveNode( ID srcId, ID destId )
    throws AuthorizationException, NodeExistsException,
           NoSuchNodeException, RepositoryException
    {
        com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);

        Integer sourceid ;
        try {
            sourceid = getIntId( srcId );
        } catch ( NumberFormatException nfe ) {
            throw new RepositoryException(textFormatter.illegalIdFormat(srcId.getUid()), nfe );
        }

        // The source node is loaded before the destination is parsed, so an unknown source fails
        // before destId is checked.
        repoNode = repoNode.findByPrimaryKey( sourceid );

        Integer destid = null;
        // A null destId, or one without a uid, leaves destid null, and that null becomes the
        // node's new parent id.
        if ( destId != null && destId.hasUid() )
        {
            try {
                destid = getIntId( destId );
            } catch ( NumberFormatException nfe ) {
                throw new RepositoryException(textFormatter.illegalIdFormat(destId.getUid()), nfe );
            }
        }
        // The node's current properties are read and put back into its data so that the update
        // carries them along with the new parent.
        Collection<PropertyData> properties = repoNode.getProperties(sourceid, false , false);
        repoNode.getData().setProperties(properties);
        repoNode.getData().setParentId( destid );
        repoNode = repoNode.update();

        return constructNode(repoNode);
    }

    @Override
    public Node removeNodeContent(ID id) throws AuthorizationException,
            NoSuchObjectClassException, NoSuchNodeException, RepositoryException
    {
        com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
        Integer nodeId;
        try {
            nodeId = getIntId(id);
        } catch (NumberFormatException e) {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(id.getUid()), e);
        }
        repoNode = repoNode.findByPrimaryKey(nodeId);

        // Clearing the type id and setting the properties to null strips the node's content while
        // keeping the node itself, then update persists that state.
        repoNode.getData().setTypeId(null);
        repoNode.getData().setProperties(null);
        repoNode.getData().setModifiedBy(credentials.getUserName());
        repoNode = repoNode.update();

        return constructNode(repoNode);
    }

    @Override
    public Node renameNode(ID id, String name) throws AuthorizationException,
            NoSuchNodeException, RepositoryException
    {
        com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
        Integer nodeId;
        try {
            nodeId = getIntId(id);
        } catch (NumberFormatException e) {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(id.getUid()), e);
        }
        repoNode = repoNode.findByPrimaryKey(nodeId);

        // Only the name and modifier change; the current properties are reloaded into the data
        // before update so they go into the same update.
        repoNode.getData().setName(name);
        repoNode.getData().setModifiedBy(credentials.getUserName());
        Collection<PropertyData> properties = repoNode.getProperties(nodeId, false , false);
        repoNode.getData().setProperties(properties);
        repoNode = repoNode.update();

        return constructNode(repoNode);
    }

    @Override
    public Node updateProperties(ID id, Property[] properties) throws AuthenticationException,
            AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException
    {
        com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
        Integer nodeId;
        try {
            nodeId = getIntId(id);
        } catch (NumberFormatException e) {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(id.getUid()), e);
        }
        repoNode = repoNode.findByPrimaryKey(nodeId);
        // Properties are checked against the node's stored type id before anything is written into
        // the node data.
        validateProperties(properties, repoNode.getData().getTypeId());
        // setNodeProperties applies the validated properties to the loaded node; update below then
        // persists them under the current user as modifier.
        setNodeProperties(repoNode, properties);
        repoNode.getData().setModifiedBy(credentials.getUserName());
        repoNode = repoNode.update();
        return constructNode(repoNode);
    }

    @Override
    public Node getNode(ID nodeId) throws AuthorizationException,
            NoSuchNodeException
    {
        com.bea.content.repo.internal.client.common.Node repoNode;
        try {
            repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
        } catch (RepositoryException e1) {
            throw new NoSuchNodeException(e1);
        }

        try {
            // Parsing happens inside the try, so a malformed uid is caught below and reported as
            // NoSuchNodeException like a missing node.
            repoNode = repoNode.findByPrimaryKey(getIntId(nodeId));
            Node result = constructNode(repoNode);
            return result;
        } catch (NumberFormatException e) {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(nodeId.getUid()), e);
        } catch (NoSuchNodeException e) {
            // Listed before RepositoryException so a not-found error passes through unchanged
            // instead of being wrapped again.
            throw e;
        } catch (RepositoryException e) {
            throw new NoSuchNodeException(e);
        }
    }

    @Override
    public Node createNode(ID parentID, String name, int type, ID typeID, Property[] properties)
    throws AuthorizationException, NodeExistsException, NoSuchObjectClassException,
           RepositoryException
    {
        debugTrace.here();
        // Delegates with a null flow id, so no workflow id is set on the new node.
        return createNode( parentID, name, type, typeID, properties, null );
    }

    @Override
    public Node createNode(ID parentId, String name, int type, ID objectClassId, Property[] properties, ID flowId) throws AuthorizationException,
        NodeExistsException, NoSuchObjectClassException, RepositoryException
    {
        DEBUG.here() ;
        // The argument dump is built only when tracing is on; a null properties array is skipped
        // in the loop.
        if( debugTrace.ON )
        {
            debugTrace.here() ;
            debugTrace.out( "ParentId : " + parentId + ", name :" + name +
                            ", type :" + type +", objectClass ID: " + objectClassId) ;
            debugTrace.out( "Properties: " );
            if (properties != null)
            {
                for (Property prop : properties)
                {
                   debugTrace.out("\t " + prop.getName() + ", type: " + prop.getType() + "\t " + PropertyType.getTypeString(prop.getType()));
                }
            }
        }

        Integer longFlowId = null;
        Integer longParentId;
        try {
            // Parent, object class and flow ids are parsed before any node data is built; a bad
            // parent uid gives NoSuchNodeException and a bad object-class or flow uid gives
            // NoSuchObjectClassException.
            longParentId = getIntId(parentId);
        } catch (NumberFormatException e) {
            throw new NoSuchNodeException(textFormatter.illegalIdFormat(parentId.getUid()), e);
        }
        Integer longObjectClassId;
        try {
            longObjectClassId = getIntId(objectClassId);
        } catch (NumberFormatException e) {
            throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(objectClassId.getUid()), e);
        }

        if (flowId != null) {
            try {
                longFlowId = getIntId(flowId);
            } catch (NumberFormatException e) {
                throw new NoSuchObjectClassException(textFormatter.illegalIdFormat(flowId.getUid()), e);
            }
        }

        com.bea.content.repo.internal.client.common.Node repoNode = new com.bea.content.repo.internal.client.common.Node(repositoryId);
        NodeData data = repoNode.getData();
        data.setName(name);
        data.setType(type);
        data.setParentId(longParentId);
        data.setTypeId(longObjectClassId);

        // The node key is null because the node does not exist yet; only the object class key
        // guides how the properties are built.
        Collection<PropertyData> repoProperties = constructRepoProperties(properties, longObjectClassId, null);
        data.setProperties(repoProperties);
        data.setCreatedBy(credentials.getUserName());
        // Creation and modification times come from two separate clock reads, so they can differ
        // by a millisecond.
        data.setCreateDate(new Timestamp(System.currentTimeMillis()));
        data.setModifiedBy(credentials.getUserName());
        data.setModifiedDate(new Timestamp(System.currentTimeMillis()));
        // The workflow id is set only when a flow id was supplied; otherwise the data field is
        // left untouched.
        if (flowId != null) {
            data.setWorkflowId(longFlowId);
        }

        if(DEBUG.ON)
        {
            DEBUG.out("Going to construct node : " + data.getPath() + ", type :" + data.getType()
                + ", parentId :" + data.getParentId() );
            if( data.getProperties() != null )
            {
                for( PropertyData pd : data.getProperties() )
                    DEBUG.out( pd );
            }
        }

        // create stores the node and returns the stored version, which carries any values assigned
        // by the repository.
        repoNode = repoNode.create();

        return constructNode(repoNode);
    }

    @Override
    public Node createNode( ID parentId, String name, int type )
        throws AuthorizationException, NodeExistsException, RepositoryException
    {
        debugTrace.here() ;
        // Passes null for both object class id and properties, then reaches the six-argument form
        // with a null flow id.
        return createNode( parentId, name, type, null, null );
    }

    @Override
    public Node createNode( ID parentId, String name, int type, ID flowId )
        throws AuthorizationException, NodeExistsException, RepositoryException
    {
        debugTrace.here() ;
        // Same as the three-argument form, but the flow id is passed on and becomes the node's
        // workflow id.
        return createNode( parentId, name, type, null, null, flowId );
    }
}
