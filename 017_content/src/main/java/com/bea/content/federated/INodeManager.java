/*
 * Defines the node operations of the content manager across all configured repositories. These
 * cover reading nodes by path or id, listing children and references as paged lists, and adding,
 * saving, copying, moving, ordering and removing nodes. They also cover reading binary property
 * bytes and checking a caller's capability on a node. Every call takes the ContentContext that
 * carries the caller's paging, sort and filter settings.
 */
package com.bea.content.federated;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.paging.ISortableFilterablePagedList;

import java.io.InputStream;

/**
 * Reads and writes the nodes of all configured repositories. A node is addressed by its id
 * (which names its repository) or by its path, whose first element is the repository name
 * (<code>/Repository/folder/node</code>). Node types: 0 hierarchy (folder), 1 content.
 * Lists honour the page size, sort and filter criteria set on the context.
 */
public interface INodeManager {

    /**
     * Addressed by path, so the first path element must be the name of a configured repository.
     */
    Node getNode(ContentContext context, String path) throws RepositoryException;

    /**
     * The id carries the repository name, so no path is needed.
     */
    Node getNodeByUUID(ContentContext context, ID id) throws RepositoryException;

    /**
     * The children of a node.
     */
    ISortableFilterablePagedList<Node> getNodes(ContentContext context, ID parentId) throws RepositoryException;

    /**
     * The children of the node at a path; the path of a repository (<code>/Repository</code>)
     * gives its top level nodes.
     */
    ISortableFilterablePagedList<Node> getNodes(ContentContext context, String parentPath) throws RepositoryException;

    /**
     * The children of a node of the given node type (-1 for all).
     *
     * @deprecated use {@link #getNodes(ContentContext, ID)}
     */
    @Deprecated
    ISortableFilterablePagedList<Node> getNodes(ContentContext context, ID parentId, int type) throws RepositoryException;

    /**
     * The children of a node that the caller may see, checking the view capability on each.
     */
    ISortableFilterablePagedList<Node> getNodesWithNestedDACheck(ContentContext context, ID parentId)
        throws RepositoryException;

    /**
     * The nodes that link to the given node.
     */
    ISortableFilterablePagedList<Node> getNodeReferences(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * Answers with a boolean only, where getNodeReferences returns the referring nodes as a paged
     * list.
     */
    boolean hasNodeReferences(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * Adds a content node of the named object class (in the node's repository) at the path.
     */
    Node addNode(ContentContext context, String path, String objectClassName, Property[] properties)
        throws RepositoryException;

    /**
     * Adds a content node that follows the given workflow.
     */
    Node addNode(ContentContext context, String path, String objectClassName, Property[] properties, ID workflowId)
        throws RepositoryException;

    /**
     * Adds a node of the given node type; the object class may be null.
     */
    Node addNode(ContentContext context, String path, String objectClassName, int nodeType, Property[] properties)
        throws RepositoryException;

    /**
     * Stores the name, object class, properties and workflow of a node.
     */
    Node save(ContentContext context, Node node) throws RepositoryException;

    /**
     * Both ids carry their repository name, so source and destination parent are each found
     * without a path.
     */
    Node copy(ContentContext context, ID sourceId, ID destinationParentId) throws RepositoryException;

    /**
     * Takes the same arguments as copy.
     */
    Node move(ContentContext context, ID sourceId, ID destinationParentId) throws RepositoryException;

    /**
     * Moves a node before another child of the same parent (to the end when destId is null).
     */
    void orderBefore(ContentContext context, ID sourceId, ID destId) throws RepositoryException;

    /**
     * Addressed by id, like copy, move and orderBefore.
     */
    void remove(ContentContext context, ID nodeId) throws RepositoryException;

    /**
     * The bytes of the binary property of the given (indexed) name.
     */
    InputStream getStream(ContentContext context, ID nodeId, String propertyName) throws RepositoryException;

    /**
     * The bytes of the binary property of the given id.
     */
    InputStream getPropertyBytes(ContentContext context, ID propertyId) throws RepositoryException;

    /**
     * Tells whether the caller has the capability on the node.
     */
    boolean hasCapability(ContentContext context, String repositoryName, Node node, NodeCapability capability)
        throws AuthorizationException;
}
