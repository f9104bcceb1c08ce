/*
 * Routes the content manager's node reads and writes to one repository. The repository comes from
 * the first element of a path or from an id's repository name, and RepositoryHelper supplies that
 * repository's NodeOpsV2 from the current ticket. Every node coming back is passed through
 * SPIObjectHelper.toFederated with the repository name before it is returned. A repository itself
 * (path "/Repo" or an id without uid) resolves to the node the repository keeps at "/" or to a
 * folder node built here. Changes run in a fixed order: a capability check in
 * delegated-administration contexts, then the repository call, then a content event. Paged lists
 * do their repository work only when PagedList asks ItemLoadingAdapter.loadItems for items.
 */
package com.bea.content.federated.internal.delegate;

import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.bea.content.federated.NodeCapability;
import com.bea.content.federated.events.ContentEventHelperFactory;
import com.bea.content.federated.ContentSecurityHelper;
import com.bea.content.paging.ISortableFilterablePagedList;
import com.bea.content.paging.internal.ItemLoadingAdapter;
import com.bea.content.paging.internal.PagedList;
import com.bea.content.paging.internal.QueryMetadata;
import com.bea.content.spi.flexspi.common.FilterCriteria;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.SortCriteria;
import com.bea.content.spi.flexspi.ticket.NodeOpsV2;
import com.bea.p13n.util.debug.Debug;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * The node operations of the content manager: each finds the repository of the id or path it
 * is given and calls that repository's node operations, turning paths and ids between the
 * content manager's form and the repository's.
 */
public class NodeLogic {

    /**
     * Used only to note a repository that keeps no root node.
     */
    private static final Debug DEBUG = Debug.getInstance(NodeLogic.class);

    /** Hierarchy (folder) node type. */
    public static final int HIERARCHY = 0;
    /** Content node type. */
    public static final int CONTENT = 1;

    private NodeLogic() {
    }

    /**
     * Builds a new criteria with no sorting and no filter on every call. It is shared by the
     * criteria-taking repository calls here and by ObjectClassLogic.getChildTypes.
     */
    static QueryCriteria unsortedUnfiltered() {
        return new QueryCriteria(SortCriteria.UNSORTED, FilterCriteria.UNFILTERED);
    }

    /**
     * The node at a path. The path of a repository (<code>/Repository</code>) gives the
     * repository's root node: the node the repository keeps at <code>/</code>, or (when it
     * keeps none) a folder node standing for the repository.
     *
     * @param checkAccess whether to fail when the caller may not view the node
     */
    public static Node getNode(ContentContext context, String path, boolean checkAccess) throws RepositoryException {
        // Both lookups split the same path: "/Repo/a/b" gives repo "Repo" and repoPath "/a/b",
        // while "/Repo" gives repoPath "/". getRepositoryName fails when "Repo" is not configured.
        String repo = RepositoryHelper.getRepositoryName(path);
        String repoPath = RepositoryHelper.getRepositoryPath(path);
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        Node node;
        // The repository's own path goes through getRepositoryRoot, so that a repository keeping
        // no node at "/" still answers with a folder node.
        if (repoPath.equals("/")) {
            node = getRepositoryRoot(repo, ops);
        } else {
            node = SPIObjectHelper.toFederated(ops.getNodeWithPath(repoPath), repo);
        }
        // checkView throws AuthorizationException; with checkAccess false the node is returned
        // unchecked.
        if (checkAccess) {
            checkView(context, repo, node);
        }
        return node;
    }

    /**
     * Both a null answer and a NoSuchNodeException fall through to the node built below; any other
     * RepositoryException propagates.
     */
    private static Node getRepositoryRoot(String repo, NodeOpsV2 ops) throws RepositoryException {
        try {
            Node root = ops.getNodeWithPath("/");
            if (root != null) {
                return SPIObjectHelper.toFederated(root, repo);
            }
        } catch (NoSuchNodeException e) {
            DEBUG.out("No root node kept by repository ", repo);
        }
        Calendar now = Calendar.getInstance();
        // The built node has id (repo, no uid), path "/" + repo, node type HIERARCHY, and both its
        // times set to now. A new node is built on each call, so two calls give different times.
        return new Node(now, "", true, new ID(repo, null), "", now, null, null, "/" + repo, null, HIERARCHY);
    }

    /**
     * The id to hand to a repository as parent for the children of a node: the root id of a
     * repository id without uid.
     */
    static ID parentIdFor(String repo, NodeOpsV2 ops, ID id) throws RepositoryException {
        // An id with uid passes through unchanged. A null or uid-less id gives the root's id,
        // which is still uid-less when the repository keeps no root node and the built node above
        // is used.
        if (id != null && id.hasUid()) {
            return id;
        }
        return getRepositoryRoot(repo, ops).getId();
    }

    /**
     * An id without uid answers with the repository root. No view check is made here and the
     * context is not consulted.
     */
    public static Node getNodeByUUID(ContentContext context, ID id) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(id);
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        if (!id.hasUid()) {
            return getRepositoryRoot(repo, ops);
        }
        return SPIObjectHelper.toFederated(ops.getNodeWithId(id), repo);
    }

    private static void checkView(ContentContext context, String repo, Node node) throws RepositoryException {
        check(context, repo, node, NodeCapability.VIEW);
    }

    /**
     * The message uses the lower-cased capability name and the node's path, e.g. "Not allowed to
     * view /Repo/a" for VIEW.
     */
    private static void check(ContentContext context, String repo, Node node, NodeCapability capability)
        throws RepositoryException {
        if (!ContentSecurityHelper.hasNodeCapability(context, repo, node, capability)) {
            throw new com.bea.content.AuthorizationException("Not allowed to " + capability.name().toLowerCase()
                                                             + " " + node.getPath());
        }
    }

    /**
     * Checks a right to change content: in the contexts of the administration tools, which
     * grant it by delegated administration policies.
     */
    private static void checkChange(ContentContext context, String repo, Node node, NodeCapability capability)
        throws RepositoryException {
        // Outside delegated-administration contexts no capability is checked at all, so callers in
        // other contexts change nodes without this test.
        if (ContentSecurityHelper.isDelegatedSecurityRole(context)) {
            check(context, repo, node, capability);
        }
    }

    /**
     * The children of a node (of the given node type; -1 for all) as a paged list.
     *
     * @param checkView whether to leave out the children the caller may not view
     */
    public static ISortableFilterablePagedList<Node> getChildren(final ContentContext context, final ID parentId,
                                                                 final int type, final boolean checkView)
        throws RepositoryException {
        // The repository name is resolved when the list is made, so an unconfigured repository
        // fails here rather than at the first load. Ops and parent are resolved again on every
        // load.
        final String repo = RepositoryHelper.getRepositoryName(parentId);
        return new PagedList<Node>(context, new ItemLoadingAdapter<Node, ID>(Node.class) {
            @Override
            protected List<Node> loadItems(QueryMetadata query) throws RepositoryException {
                NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
                ID parent = parentIdFor(repo, ops, parentId);
                Node[] children;
                try {
                    // A parent that is still uid-less after parentIdFor (a repository with no root
                    // node) is listed through the criteria variant; a parent with a uid uses
                    // getNodeChildren directly.
                    children = parent == null || !parent.hasUid()
                        ? ops.getNodeChildrenWithQueryCriteria(parent, type, unsortedUnfiltered()).results().toArray(new Node[0])
                        : ops.getNodeChildren(parent, type);
                } catch (com.bea.content.UnsupportedRepositoryOperationException e) {
                    // a repository without the criteria variant (050's) lists its root as any node
                    children = ops.getNodeChildren(parent, type);
                }
                List<Node> list = new ArrayList<Node>();
                // A null answer from the repository gives an empty page rather than an error.
                if (children != null) {
                    for (Node n : SPIObjectHelper.toFederated(children, repo)) {
                        // The view test uses the query's context, which is the one the paged list
                        // carries at load time, not the context captured at creation.
                        if (!checkView || ContentSecurityHelper.hasNodeCapability(query.getContext(), repo, n,
                                                                                    NodeCapability.VIEW)) {
                            list.add(n);
                        }
                    }
                }
                return list;
            }
        });
    }

    /**
     * The nodes of the given ids (those that do not exist are left out).
     */
    public static List<Node> getNodes(String repo, ID[] ids) throws RepositoryException {
        // Null or empty ids give an empty mutable list without touching the repository.
        if (ids == null || ids.length == 0) {
            return new ArrayList<Node>();
        }
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        List<Node> nodes;
        try {
            nodes = ops.getNodesWithIdsAndQueryCriteria(ids, unsortedUnfiltered(), true).results();
        } catch (com.bea.content.UnsupportedRepositoryOperationException e) {
            // a repository without the criteria variant (050's) gives them one by one
            nodes = java.util.Arrays.asList(ops.getNodesWithIds(ids));
        }
        List<Node> result = new ArrayList<Node>();
        for (Node n : nodes) {
            // Missing ids come back as null entries and are dropped, so the result can be shorter
            // than ids and its positions need not line up with them.
            if (n != null) {
                result.add(SPIObjectHelper.toFederated(n, repo));
            }
        }
        return result;
    }

    /**
     * Adds a node at a path (whose parent must exist).
     *
     * @param objectClassName the object class of the node, in the node's repository; may be null
     * @param workflowId the workflow of the node; may be null
     */
    public static Node addNode(ContentContext context, String path, String objectClassName, int nodeType,
                               Property[] properties, ID workflowId) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(path);
        String repoPath = RepositoryHelper.getRepositoryPath(path);
        // "/Repo" itself cannot be created; only paths below a repository can be.
        if (repoPath.equals("/")) {
            throw new RepositoryException("A node cannot be added at the path of a repository: " + path);
        }
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        // For "/Repo/a/b", the name is "b" and the parent path is taken from "/a/b" without its
        // last element. An empty parent path means the node sits directly under the repository, so
        // the root is used as parent.
        String name = PathHelper.getLast(repoPath);
        String parentPath = PathHelper.removeLast(repoPath);
        Node parent = parentPath.length() == 0 ? getRepositoryRoot(repo, ops)
                                               : SPIObjectHelper.toFederated(ops.getNodeWithPath(parentPath), repo);
        // The create right is tested on the parent, not on the node that does not exist yet.
        checkChange(context, repo, parent, NodeCapability.CREATE);
        ID parentId = parent.getId();
        Node node;
        if (objectClassName != null) {
            // The object class is looked up by name in the node's repository and fails with
            // NoSuchObjectClassException when unknown. A null properties array is treated as
            // empty, and the mapped array (not the given one) is passed on.
            ObjectClass oc = ObjectClassLogic.getObjectClass(context, repo, objectClassName);
            Property[] props = VCRObjectHelper.mapPropertiesFromObjectClass(oc.getId(), properties == null ? new Property[0] : properties);
            // One of four repository create calls is chosen by whether an object class and a
            // workflow were given.
            node = workflowId == null
                ? ops.createNodeWithNodeTypeAndObjectClass(parentId, name, nodeType, oc.getId(), props)
                : ops.createNodeWithNodeTypeAndObjectClassAndWorkflow(parentId, name, nodeType, oc.getId(), props, workflowId);
        } else {
            node = workflowId == null ? ops.createNodeWithNodeType(parentId, name, nodeType)
                                      : ops.createNodeWithNodeTypeAndWorkflow(parentId, name, nodeType, workflowId);
        }
        node = SPIObjectHelper.toFederated(node, repo);
        // Version tracking starts only for CONTENT nodes in a repository whose configuration is
        // managed; folders and unmanaged repositories skip it.
        if (nodeType == CONTENT && RepositoryManager.getInstance().getConfig(repo).isManaged()) {
            VersionLogic.added(context, node);
        }
        ContentEventHelperFactory.getInstance().fireCreateContentEvent(context, node);
        return node;
    }

    /**
     * Stores a node's name, object class, properties and workflow.
     */
    public static Node save(ContentContext context, Node node) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(node.getId());
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        checkChange(context, repo, node, NodeCapability.UPDATE);
        // Property mapping is skipped when the node carries no properties array or has no object
        // class.
        if (!node.isPropertiesNull() && node.getObjectClassId() != null) {
            VCRObjectHelper.mapPropertiesFromObjectClass(node.getObjectClassId(), node.getProperties());
        }
        // The node is turned into the repository's form before saving, and the stored result is
        // turned back before the event fires.
        Node saved = SPIObjectHelper.toFederated(ops.save(SPIObjectHelper.toRepository(node)), repo);
        ContentEventHelperFactory.getInstance().fireUpdateContentEvent(context, saved, "update", null);
        return saved;
    }

    public static Node copy(ContentContext context, ID sourceId, ID destinationParentId) throws RepositoryException {
        // Fails with UnsupportedRepositoryOperationException when the two ids name different
        // repositories.
        String repo = sameRepository(sourceId, destinationParentId);
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        // The create right is tested on the destination parent; a uid-less destination stands for
        // the repository root.
        checkChange(context, repo, getNodeByUUID(context, destinationParentId), NodeCapability.CREATE);
        // A uid-less destination is replaced by the root's id before the repository copies.
        Node copy = SPIObjectHelper.toFederated(ops.copyNode(sourceId, parentIdFor(repo, ops, destinationParentId)), repo);
        ContentEventHelperFactory.getInstance().fireCreateContentEvent(context, copy);
        return copy;
    }

    public static Node move(ContentContext context, ID sourceId, ID destinationParentId) throws RepositoryException {
        String repo = sameRepository(sourceId, destinationParentId);
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        // A move needs the update right on the node moved and the create right on its new parent.
        checkChange(context, repo, getNodeByUUID(context, sourceId), NodeCapability.UPDATE);
        checkChange(context, repo, getNodeByUUID(context, destinationParentId), NodeCapability.CREATE);
        ID dest = parentIdFor(repo, ops, destinationParentId);
        Node moved = SPIObjectHelper.toFederated(ops.moveNode(sourceId, dest), repo);
        // The destination node for the event is looked up only for a destination with uid, after
        // configureId ties it to the repository; for the repository root the event gets null.
        Node destination = dest != null && dest.hasUid() ? getNodeByUUID(context, SPIObjectHelper.configureId(dest, repo)) : null;
        ContentEventHelperFactory.getInstance().fireUpdateContentEvent(context, moved, "move", destination, Boolean.TRUE);
        return moved;
    }

    /**
     * Each getRepositoryName call also fails for an id with no repository or an unconfigured one.
     */
    private static String sameRepository(ID a, ID b) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(a);
        if (!repo.equals(RepositoryHelper.getRepositoryName(b))) {
            throw new com.bea.content.UnsupportedRepositoryOperationException(
                "Nodes cannot be copied or moved between repositories: " + a + ", " + b);
        }
        return repo;
    }

    /**
     * Moves a node before another child of its parent; at the end when destId is null.
     */
    public static void orderBefore(ContentContext context, ID sourceId, ID destId) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(sourceId);
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        // The source is read in the repository's own form only to get its parent id, which
        // configureId then ties to the repository name.
        Node source = ops.getNodeWithId(sourceId);
        ID parentId = SPIObjectHelper.configureId(source.getParentId(), repo);
        // A null destId means "move to the end", so only a non-null destination is checked for the
        // same repository.
        if (destId != null) {
            sameRepository(sourceId, destId);
        }
        ops.orderBefore(parentId, sourceId, destId);
    }

    public static void remove(ContentContext context, ID nodeId) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(nodeId);
        NodeOpsV2 ops = RepositoryHelper.getNodeOps(repo);
        // The node is read before deletion so that the event can still carry it afterwards; the
        // delete right is tested before anything is removed.
        Node node = SPIObjectHelper.toFederated(ops.getNodeWithId(nodeId), repo);
        checkChange(context, repo, node, NodeCapability.DELETE);
        ops.deleteNode(nodeId);
        ContentEventHelperFactory.getInstance().fireDeleteContentEvent(context, node);
    }

    /**
     * The bytes of a node's binary property of the given (indexed) name.
     */
    public static InputStream getStream(ContentContext context, ID nodeId, String propertyName)
        throws RepositoryException {
        // Reading goes through getNodeByUUID, so no view check is made. A uid-less id reads the
        // repository root.
        Node node = getNodeByUUID(context, nodeId);
        Property p = node.getProperty(propertyName);
        // Two different failures: a property the node does not have, and a property that has no id
        // for its bytes.
        if (p == null) {
            throw new NoSuchPropertyException("No property " + propertyName + " on node " + node.getPath());
        }
        if (p.getId() == null) {
            throw new NoSuchPropertyException("The property " + propertyName + " of " + node.getPath() + " is not stored");
        }
        // The property's id is tied to the node's repository before the bytes are fetched through
        // getPropertyBytes.
        return getPropertyBytes(context, SPIObjectHelper.configureId(p.getId(), nodeId.getRepositoryName()));
    }

    public static InputStream getPropertyBytes(ContentContext context, ID propertyId) throws RepositoryException {
        // The bytes come from the repository that the property id names.
        String repo = RepositoryHelper.getRepositoryName(propertyId);
        return RepositoryHelper.getNodeOps(repo).getPropertyBytes(propertyId);
    }

    /**
     * The nodes that link to a node.
     */
    public static ISortableFilterablePagedList<Node> getNodeReferences(ContentContext context, final ID nodeId)
        throws RepositoryException {
        final String repo = RepositoryHelper.getRepositoryName(nodeId);
        return new PagedList<Node>(context, new ItemLoadingAdapter<Node, ID>(Node.class) {
            @Override
            protected List<Node> loadItems(QueryMetadata query) throws RepositoryException {
                // The referencing ids are fetched again on every load. getNodes then drops those
                // that no longer exist.
                ID[] ids = RepositoryHelper.getNodeOps(repo).getNodeReferences(nodeId);
                return getNodes(repo, ids);
            }
        });
    }

    public static boolean hasNodeReferences(ContentContext context, ID nodeId) throws RepositoryException {
        String repo = RepositoryHelper.getRepositoryName(nodeId);
        ID[] ids = RepositoryHelper.getNodeOps(repo).getNodeReferences(nodeId);
        // A null or empty answer both mean "no references".
        return ids != null && ids.length > 0;
    }

    /**
     * The first value of a property of a node, or null.
     */
    static Object getValue(Node node, String name) throws RepositoryException {
        // A missing property and a property without a value both give null.
        Property p = node.getProperty(name);
        Value v = p == null ? null : p.getValue();
        return v == null ? null : v.getValue();
    }

    static List<Node> asList(Node[] nodes) {
        // Always returns a new mutable list; null gives an empty one.
        return nodes == null ? new ArrayList<Node>() : new ArrayList<Node>(Arrays.asList(nodes));
    }
}
