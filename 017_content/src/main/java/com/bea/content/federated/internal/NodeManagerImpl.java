/*
 * Implements INodeManager by checking arguments and passing each call to the static NodeLogic
 * methods. Each method first checks the context and the ids it uses with NodeValidator, so bad
 * input fails before NodeLogic is reached. Path arguments are normalized before use. The public
 * addNode overloads all go through the private addNode, which picks the node type when none is
 * given. hasCapability alone skips validation and asks ContentSecurityHelper.
 */
package com.bea.content.federated.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.federated.INodeManager;
import com.bea.content.federated.NodeCapability;
import com.bea.content.federated.internal.delegate.NodeLogic;
import com.bea.content.federated.internal.delegate.ObjectClassLogic;
import com.bea.content.federated.internal.delegate.RepositoryHelper;
import com.bea.content.paging.ISortableFilterablePagedList;

import java.io.InputStream;

/**
 * The node manager of the content manager (see {@link NodeLogic}).
 */
public class NodeManagerImpl implements INodeManager {

    public Node getNode(ContentContext context, String path) throws RepositoryException {
        NodeValidator.validateContext(context);
        return NodeLogic.getNode(context, NodeValidator.normalizePath(path), false);
    }

    public Node getNodeByUUID(ContentContext context, ID id) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(id);
        return NodeLogic.getNodeByUUID(context, id);
    }

    public ISortableFilterablePagedList<Node> getNodes(ContentContext context, ID parentId) throws RepositoryException {
        // Passes -1 as the type, the same value getNodesWithNestedDACheck uses.
        return getNodes(context, parentId, -1);
    }

    public ISortableFilterablePagedList<Node> getNodes(ContentContext context, String parentPath)
        throws RepositoryException {
        // Resolves the path to a node first, so a path lookup failure surfaces from getNode before
        // any children are listed.
        return getNodes(context, getNode(context, parentPath).getId(), -1);
    }

    @Deprecated
    public ISortableFilterablePagedList<Node> getNodes(ContentContext context, ID parentId, int type)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(parentId);
        return NodeLogic.getChildren(context, parentId, type, false);
    }

    public ISortableFilterablePagedList<Node> getNodesWithNestedDACheck(ContentContext context, ID parentId)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(parentId);
        // Differs from getNodes only in the last argument, true, given to NodeLogic.getChildren.
        return NodeLogic.getChildren(context, parentId, -1, true);
    }

    public ISortableFilterablePagedList<Node> getNodeReferences(ContentContext context, ID nodeId)
        throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        return NodeLogic.getNodeReferences(context, nodeId);
    }

    public boolean hasNodeReferences(ContentContext context, ID nodeId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        return NodeLogic.hasNodeReferences(context, nodeId);
    }

    public Node addNode(ContentContext context, String path, String objectClassName, Property[] properties)
        throws RepositoryException {
        // Uses BY_OBJECT_CLASS, so the node type follows from the object class.
        return addNode(context, path, objectClassName, BY_OBJECT_CLASS, properties, null);
    }

    public Node addNode(ContentContext context, String path, String objectClassName, Property[] properties,
                        ID workflowId) throws RepositoryException {
        return addNode(context, path, objectClassName, BY_OBJECT_CLASS, properties, workflowId);
    }

    public Node addNode(ContentContext context, String path, String objectClassName, int nodeType,
                        Property[] properties) throws RepositoryException {
        return addNode(context, path, objectClassName, nodeType, properties, null);
    }

    /**
     * The node type of a node added without one: a node of its repository's folder type is a
     * hierarchy node, any other a content node.
     */
    private static final int BY_OBJECT_CLASS = -1;

    private Node addNode(ContentContext context, String path, String objectClassName, int nodeType,
                         Property[] properties, ID workflowId) throws RepositoryException {
        NodeValidator.validateContext(context);
        // Only the last segment of the normalized path is checked as a name. A bad name fails
        // before any type lookup.
        NodeValidator.validateNodeName(com.bea.content.PathHelper.getLast(NodeValidator.normalizePath(path)));
        if (nodeType == BY_OBJECT_CLASS) {
            // A null class name always gives a content node. Otherwise the repository name is
            // taken from the normalized path and the class is looked up there. For example,
            // "/repo/a/docs" with a folder-type class becomes a hierarchy node.
            nodeType = objectClassName != null && TypeManagerHelper.isFolder(ObjectClassLogic.getObjectClass(context,
                RepositoryHelper.getRepositoryName(NodeValidator.normalizePath(path)), objectClassName))
                ? NodeLogic.HIERARCHY : NodeLogic.CONTENT;
        }
        // Normalizes the path once more to pass it on; the path given to NodeLogic is the same
        // normalized form that was checked.
        return NodeLogic.addNode(context, NodeValidator.normalizePath(path), objectClassName, nodeType, properties,
                                 workflowId);
    }

    public Node save(ContentContext context, Node node) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateNode(node);
        // The node is checked as a whole before it is saved.
        return NodeLogic.save(context, node);
    }

    public Node copy(ContentContext context, ID sourceId, ID destinationParentId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(sourceId);
        NodeValidator.validateId(destinationParentId);
        // Both the source id and the destination parent id must pass validation before any copy
        // starts.
        return NodeLogic.copy(context, sourceId, destinationParentId);
    }

    public Node move(ContentContext context, ID sourceId, ID destinationParentId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(sourceId);
        NodeValidator.validateId(destinationParentId);
        return NodeLogic.move(context, sourceId, destinationParentId);
    }

    public void orderBefore(ContentContext context, ID sourceId, ID destId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(sourceId);
        // Only the source id is checked here; destId is handed to NodeLogic as given.
        NodeLogic.orderBefore(context, sourceId, destId);
    }

    public void remove(ContentContext context, ID nodeId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        // Removal goes through NodeLogic after the context and id checks.
        NodeLogic.remove(context, nodeId);
    }

    public InputStream getStream(ContentContext context, ID nodeId, String propertyName) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(nodeId);
        // Reads the named property of the node, unlike getPropertyBytes, which takes the
        // property's own id.
        return NodeLogic.getStream(context, nodeId, propertyName);
    }

    public InputStream getPropertyBytes(ContentContext context, ID propertyId) throws RepositoryException {
        NodeValidator.validateContext(context);
        NodeValidator.validateId(propertyId);
        return NodeLogic.getPropertyBytes(context, propertyId);
    }

    public boolean hasCapability(ContentContext context, String repositoryName, Node node, NodeCapability capability)
        throws AuthorizationException {
        // Reports only authorization failures and does not check the context or node first.
        return ContentSecurityHelper.hasNodeCapability(context, repositoryName, node, capability);
    }
}
