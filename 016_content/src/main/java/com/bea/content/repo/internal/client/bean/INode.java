/*
 * Declares the node operations of a local repository bean: creating, updating, deleting and
 * copying Node objects, finding them by id or path, listing children as nodes or as ids, reading
 * property data and binary streams, and reordering nodes. Every method except create and update
 * takes a RepositoryId as its first argument, so the repository is chosen on each call. NodeOps
 * joins this interface with EJBLocalObject to expose it as a local bean.
 */
package com.bea.content.repo.internal.client.bean;

import com.bea.content.AuthorizationException;
import com.bea.content.ConstraintViolationException;
import com.bea.content.IContentContext;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyDefinitionException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.NodeExistsException;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.internal.server.common.NodeReferenceData;
import com.bea.content.repo.internal.client.common.Node;
import com.bea.content.repo.internal.client.common.PropertyData;
import com.bea.content.spi.QueryCriteria;
import com.bea.content.spi.QueryResult;

import java.io.InputStream;
import java.util.Collection;
import java.util.Set;

public interface INode
{
    /**
     * Takes only a RepositoryId and returns nothing, so a failed check can surface only as a
     * RepositoryException.
     */
    void ping(RepositoryId rid) throws RepositoryException;

    /**
     * Takes no RepositoryId, so the Node argument is the only input; it declares
     * NodeExistsException, which update does not.
     */
    Node create(Node node) throws AuthorizationException, RepositoryException, NodeExistsException, NoSuchObjectClassException,
            NoSuchPropertyDefinitionException;

    /**
     * Mirrors create but declares NoSuchNodeException in place of NodeExistsException.
     */
    Node update(Node node) throws AuthorizationException, RepositoryException, NoSuchObjectClassException, NoSuchNodeException,
            NoSuchPropertyDefinitionException;

    void delete(RepositoryId rid, Integer uid) throws AuthorizationException, RepositoryException, NoSuchNodeException;

    Node findByPrimaryKey(RepositoryId rid, Integer uid) throws AuthorizationException, RepositoryException, NoSuchNodeException;

    /**
     * Unlike findByPrimaryKey, declares no NoSuchNodeException, so a path that matches nothing is
     * not reported through that checked exception.
     */
    Node findByPath(RepositoryId rid, String path) throws AuthorizationException, RepositoryException;

    Node copyNode(RepositoryId rid, Node newNode, Integer parentId, boolean deep) throws AuthorizationException, NoSuchNodeException,
            RepositoryException;

    /**
     * Bounded by a maxResults count; getChildrenWithRangeAndQueryCriteria below instead takes
     * start and end positions and an IContentContext.
     */
    QueryResult<Node> getChildren(RepositoryId rid, Integer parentUid, int maxResults, QueryCriteria criteria) throws AuthorizationException,
            RepositoryException, NoSuchNodeException;

    /**
     * Navigate through a list
     * 
     * @return the list of nodes in the collection
     */
    QueryResult<Node> getChildrenWithRangeAndQueryCriteria(RepositoryId rid, IContentContext ctx, Integer parentUID, int start, int end,
            QueryCriteria qc) throws AuthorizationException, RepositoryException, NoSuchNodeException;

    /**
     * Returns Integer ids instead of Node objects, bounded by maxResults in the same way as
     * getChildren.
     */
    Collection<Integer> getChildrenAsNodeIds(RepositoryId rid, Integer uid, int maxResults) throws AuthorizationException, RepositoryException,
            NoSuchNodeException;

    boolean hasChildren(RepositoryId rid, Integer uid) throws AuthorizationException, RepositoryException, NoSuchNodeException;

    Collection<PropertyData> getProperties(RepositoryId rid, Integer uid, boolean fetchBinary, boolean fetchSorted) throws AuthorizationException,
            RepositoryException, NoSuchNodeException;

    /**
     * Get binary property by key words <br>
     * 'allowEmpty'-if the binary field doesn't exist throw exception or return
     * null
     */
    InputStream getPropertyBytes(RepositoryId rid, Integer nodeId, String key, boolean allowEmpty) throws AuthorizationException,
            NoSuchPropertyException, RepositoryException;

	/**
	 * Looks up many nodes from a collection of ids in one call, with a QueryCriteria and a
	 * withChildren flag that the single lookups lack.
	 */
	QueryResult<Node> getNodes(RepositoryId rid, Collection<Integer> nodeIds, QueryCriteria qc, boolean withChildren)
			throws NoSuchNodeException, AuthorizationException, RepositoryException;


    /**
     * Returns Long values, unlike the Integer node ids used by the other methods, and declares
     * only RepositoryException.
     */
    Collection<Long> getNodeReferences(RepositoryId rid, NodeReferenceData nrd)throws RepositoryException;

    Set<String> getNativeSortableProperties(RepositoryId rid) throws AuthorizationException, RepositoryException;

    Set<String> getNativeFilterableProperties(RepositoryId rid) throws AuthorizationException, RepositoryException;

    /**
     * Arranges the nodes in the order of new children nodes
     * @param rid
     * @param uid
     * @param targetUID
     * @param newParentUUID
     */
    void orderBefore(RepositoryId rid, Integer uid, Integer targetUID,Integer newParentUUID)
		throws ConstraintViolationException, NoSuchNodeException, AuthorizationException, RepositoryException;
}
