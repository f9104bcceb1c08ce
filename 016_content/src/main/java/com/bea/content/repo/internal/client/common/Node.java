/*
 * Acts as a client-side proxy for repository node operations. Each call goes to a NodeOps bean
 * that is looked up once through JNDI and then reused, passing this node's repository id. The node
 * also carries its own NodeData, created on first access, and a propertiesLoaded flag:
 * loadProperties fetches properties once and afterwards only refreshes spent binary streams.
 * create and update hand the whole node to the bean, while the find, child and query methods
 * return nodes that the bean builds.
 */
package com.bea.content.repo.internal.client.common;

import com.bea.content.AuthorizationException;
import com.bea.content.ConstraintViolationException;
import com.bea.content.ContentEJBHomeCache;
import com.bea.content.IContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.NodeExistsException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.i18n.RepoExceptionTextFormatter;
import com.bea.content.repo.internal.client.bean.NodeOps;
import com.bea.content.repo.internal.client.bean.NodeOpsHome;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;
import com.bea.p13n.management.ApplicationHelper;
import com.bea.p13n.util.StringUtils;
import com.bea.p13n.util.debug.Debug;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Set;

/**
 * Client-side handler for all operations that can be performed on a Node. In particular, this handler
 * will delegate calls from the client to the server-side NodeOps EJB, and the required data required
 * for the call will be packaged into a NodeData Bean.
 *
 */
public class Node implements Cloneable {
    /**
     * getProperties and loadProperties branch on whether this is null, and getData fills it on
     * first access.
     */
    private NodeData data;
    /**
     * Created lazily by getOps and reused by every later call; clone copies the reference, so a
     * clone shares the same bean.
     */
    private NodeOps nodeOps;
    private RepositoryId repositoryId;

    /**
     * Set once loadProperties has fetched properties from the bean; while true, later loads only
     * refresh binary streams.
     */
    private boolean propertiesLoaded;

    private boolean partiallyLoadedProperties;

    private static final Debug DEBUG = Debug.getInstance(Node.class);

    private static final RepoExceptionTextFormatter textFormatter = new RepoExceptionTextFormatter();

    public Node(RepositoryId repositoryId) throws RepositoryException {
        // The id is required up front because every bean call passes it.
        if (repositoryId == null) {
            throw new RepositoryException(textFormatter.nullRepositoryIdFound());
        }
        this.repositoryId = repositoryId;
    }

    public boolean isPropertiesLoaded() {
        return propertiesLoaded;
    }

    public void setPropertiesLoaded(boolean propertiesLoaded) {
        this.propertiesLoaded = propertiesLoaded;
    }

    public boolean isPartiallyLoadedProperties() {
        return partiallyLoadedProperties;
    }

    public void setPartiallyLoadedProperties(boolean partiallyLoadedProperties) {
        this.partiallyLoadedProperties = partiallyLoadedProperties;
    }

    public RepositoryId getRepositoryId() {
        return repositoryId;
    }

    public NodeData getData() {
        // Because this creates data on demand, calling getData also moves later getProperties and
        // loadProperties calls onto the path that uses this node's own data.
        if (data == null) {
            data = new NodeData();
        }
        return data;
    }

    public void setData(NodeData data) {
        this.data = data;
    }

    public void ping() throws RepositoryException {
        RepositoryId repositoryId = getRepositoryId();
        getOps().ping(repositoryId);
    }

    public Node create()
    throws AuthorizationException, RepositoryException, NodeExistsException,
    NoSuchObjectClassException, NoSuchPropertyDefinitionException {
        // The bean receives the whole node, data included, and returns a node of its own.
        return getOps().create(this);
    }

    public Node update()
    throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
    RepositoryException, NoSuchPropertyDefinitionException {
        return getOps().update(this);
    }

    public void delete() throws AuthorizationException, RepositoryException, NoSuchNodeException {
        // Reads the id from data directly, so the node must hold data with an id before deleting.
        getOps().delete(repositoryId, data.getId());
    }

    public Node findByPrimaryKey(Integer primaryKey) throws AuthorizationException, RepositoryException, NoSuchNodeException {
        return getOps().findByPrimaryKey(repositoryId, primaryKey);
    }

    public Node findByPath(String path) throws AuthorizationException, RepositoryException, NoSuchNodeException {
        return getOps().findByPath(repositoryId, path);
    }

    public Node copyNode(Node sourceNode, Integer parentId, boolean stream)
    throws AuthorizationException, NoSuchNodeException, RepositoryException {
        return getOps().copyNode(repositoryId, sourceNode, parentId, stream);
    }

    public QueryResult<Node> getChildrenWithRangeAndQueryCriteria(IContentContext context,
            Integer parentId, int startPos, int numItems, QueryCriteria queryCriteria)
    throws RepositoryException {
        return getOps().getChildrenWithRangeAndQueryCriteria(repositoryId, context, parentId, startPos, numItems, queryCriteria);
    }

    public QueryResult<Node> getChildren(Integer parentId, int nodeType, QueryCriteria queryCriteria)
    throws AuthorizationException, RepositoryException, NoSuchNodeException {
        return getOps().getChildren(repositoryId, parentId, nodeType, queryCriteria);
    }

    public Collection<Integer> getChildrenAsNodeIds(Integer parentId, int nodeType)
    throws AuthorizationException, RepositoryException, NoSuchNodeException {
        return getOps().getChildrenAsNodeIds(repositoryId, parentId, nodeType);
    }

    public Collection<PropertyData> getProperties(Integer nodeId, boolean fetchBinaries, boolean stream)
    throws AuthorizationException, NoSuchNodeException, RepositoryException {
        // When data is present, nodeId is not used: this node's own properties are loaded or
        // refreshed and then returned. Only a node without data asks the bean for the properties
        // of nodeId.
        if (data != null) {
            this.loadProperties(fetchBinaries, stream);
            return getData().getProperties();
        }
        else {
            return getOps().getProperties(repositoryId, nodeId, fetchBinaries, stream);
        }
    }

    public boolean hasChildren(Integer parentId) throws AuthorizationException, RepositoryException {
        return getOps().hasChildren(repositoryId, parentId);
    }

    private NodeOps getOps() throws RepositoryException {
        try {
            if (nodeOps == null) {
                // The home's JNDI name is scoped by the versioned application name, so an
                // application named "myApp" gives "myApp.BEA_content.RepoNodeOpsHome".
                String jndiHome = StringUtils.replaceGlobal("${APPNAME}.BEA_content.RepoNodeOpsHome", "${APPNAME}", ApplicationHelper.getVersionedAppName());

                NodeOpsHome nodeOpsHome = (NodeOpsHome)ContentEJBHomeCache.lookup(jndiHome, NodeOpsHome.class);
                nodeOps = nodeOpsHome.create();
            }
        }
        catch (Exception e) {
            // Any failure during lookup or create, runtime ones included, surfaces as a
            // RepositoryException carrying the cause; nodeOps stays null, so the next call tries
            // again.
            throw new RepositoryException(textFormatter.nodeOpsConfigError(), e);
        }
        return nodeOps;
    }

    public InputStream getPropertyBytes(Integer nodeId, String propertyName, boolean shouldStream)
    throws AuthorizationException, NoSuchPropertyException, RepositoryException {
        return getOps().getPropertyBytes(repositoryId, nodeId, propertyName, shouldStream);
    }

    public QueryResult<Node> getNodes(Collection<Integer> nodeIds, QueryCriteria queryCriteria, boolean failSilently)
    throws NoSuchNodeException, AuthorizationException, RepositoryException {
        return getOps().getNodes(repositoryId, nodeIds, queryCriteria, failSilently);
    }



    public Collection<Long> findNodesWithLinksToNode(NodeReferenceData nodeReference) throws AuthorizationException, RepositoryException {
        return getOps().getNodeReferences(repositoryId, nodeReference);
    }

    public Set<String> getNativeSortableProperties() throws AuthorizationException, RepositoryException {
        return getOps().getNativeSortableProperties(repositoryId);
    }

    public Set<String> getNativeFilterableProperties() throws AuthorizationException, RepositoryException {
        return getOps().getNativeFilterableProperties(repositoryId);
    }

    public void orderBefore(Integer parentNodeId, Integer srcChildNodeId, Integer destChildNodeId)
    throws ConstraintViolationException, NoSuchNodeException, AuthorizationException, RepositoryException {
        getOps().orderBefore(repositoryId, parentNodeId, srcChildNodeId, destChildNodeId);
    }

    public void loadProperties(boolean fetchBinaries, boolean shouldBeBuffered) throws AuthorizationException,
    RepositoryException {
        // Without data there is nothing to load into, so the call does nothing.
        if (data != null) {
            if (DEBUG.ON) {
                DEBUG.out("loadProperties, already loaded: " + propertiesLoaded);
            }
            // fetchBinaries and shouldBeBuffered only matter on the first load; refreshes always
            // ask for a streamed copy.
            if (propertiesLoaded) {
                if (data.getProperties() != null) {
                    for ( PropertyData prop : data.getProperties()) {
                        for (PropertyValueData value : prop.getValues()) {
                            int available = 0;
                            try {
                                if (value.getBinaryValue() != null) {
                                    // A stream that reports zero available bytes is closed and
                                    // treated as spent. If available() throws instead, the
                                    // IOException is dropped and available stays 0, so that stream
                                    // is fetched again without being closed.
                                    available = value.getBinaryValue().available();
                                    DEBUG.out("available == ", available);
                                    if (available == 0) {
                                        value.getBinaryValue().close();
                                    }
                                }
                            }
                            catch (IOException e) {
                            }
                            // an exhausted binary stream is fetched again
                            if (value.getBinaryValue() != null && available == 0 ) {
                                // The new stream from getPropertyBytes, with streaming on,
                                // replaces the old one inside the same value object.
                                value.setBinaryValue(this.getPropertyBytes(data.getId(), prop.getName(), true));
                            }
                        }
                    }
                }
            }
            else {

                // Properties are fetched by node id, so a node whose data has no id cannot load
                // them.
                if (data.getId() == null) {
                    throw new RepositoryException(textFormatter
                                                  .typeLoadPropertyDefinitionsFailed(data.getName()));
                }

                // Remove current properties from node
                data.removeProperties();
                if (DEBUG.ON) {
                    DEBUG.out("removing properties");
                }
                // Get the properties for this node
                Collection<PropertyData> props = getOps().getProperties(repositoryId,
                                                                        data.getId(), fetchBinaries, shouldBeBuffered);
                if (DEBUG.ON) {
                    DEBUG.out("retrieved properties: " + props.size());
                }
                // Now add the properties
                data.setProperties(props);
                if (DEBUG.ON) {
                    DEBUG.out("Added properties");
                }
                // The flag is set only after the fetch and the set succeed; if the bean call
                // throws, the node is left with no properties, because they were removed first,
                // and the next call fetches again.
                propertiesLoaded = true;
            }
        }
    }

    public void setRepositoryId(RepositoryId repId) {
        this.repositoryId = repId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        Node clone = (Node) super.clone();
        // Requires non-null data. The copy gets its own NodeData and RepositoryId clones, while
        // nodeOps and both load flags are copied as they are.
        clone.setData((NodeData) data.clone());
        clone.setRepositoryId((RepositoryId)repositoryId.clone());
        return clone;
    }
}
