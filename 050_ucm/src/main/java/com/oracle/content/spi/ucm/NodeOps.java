package com.oracle.content.spi.ucm;

import com.bea.content.IContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.Node;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.UnsupportedRepositoryOperationException;
import com.bea.content.internal.perf.BridgeTimer;
import com.bea.content.spi.flexspi.common.CommonContextKeys;
import com.bea.content.spi.flexspi.common.InvocationParameters;
import com.bea.content.spi.flexspi.common.QueryCriteria;
import com.bea.content.spi.flexspi.common.QueryResult;
import com.bea.content.spi.flexspi.ticket.NodeOpsV2;
import com.bea.p13n.util.debug.Debug;
import com.bea.wlp.services.Services;
import com.oracle.content.spi.ucm.factory.IDFactory;
import com.oracle.content.spi.ucm.factory.NodeFactory;
import com.oracle.content.spi.ucm.factory.ObjectClassFactory;
import com.oracle.content.spi.ucm.i18n.UCMSPIExceptionTextFormatter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import oracle.stellent.ridc.IdcClientException;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.model.DataObject;
import oracle.stellent.ridc.model.DataResultSet;
import oracle.stellent.ridc.protocol.ServiceException;

/**
 * The NodeOps SPI implementation class for stellent repository
 */
public class NodeOps extends BaseOps implements NodeOpsV2 {
    private static final UCMSPIExceptionTextFormatter textFormatter = new UCMSPIExceptionTextFormatter();

    // for debugging
    private static final Debug debug = Debug.getInstance(NodeOps.class);
    /**
     * Separate debug channels, switched on by the class name plus ".security" or ".binder".
     */
    private static final Debug securityDebug = Debug.getInstance(NodeOps.class.getName() + ".security");
    private static final Debug binderDebug = Debug.getInstance(NodeOps.class.getName() + ".binder");

    // used to get IDC context
    private static final IIdcContextFactory contextFactory =
        Services.getService(IIdcContextFactory.class);

    /**
     * All timers in this class share this sensor group and log at FINER.
     */
    private static final String SENSOR_GROUP_NAME = "/oracle/content/ucmspi/NodeOps";
    private static final BridgeTimer mGetNodeWithIdTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getNodeWithId", "Retrieve node by ID");
    private static final BridgeTimer mGetNodeWithPathTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getNodeWithPath", "Retrieve node by Path");
    private static final BridgeTimer mGetPropertiesTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getProperties", "Retrieve node properties");
    private static final BridgeTimer mGetNodeChildrenTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getNodeChildren", "Retrieve node children");
    private static final BridgeTimer mGetNodeChildrenAsNodeIdsTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getNodeChildrenAsNodeIds",
                                "Retrieves node children as IDs");
    private static final BridgeTimer mGetPropertyBytesTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getPropertyBytes",
                                "Retrieve property bytes");
    private static final BridgeTimer mGetNodesWithIdsTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getNodesWithIds",
                                "Retrieves a collection of nodes by IDs");
    private static final BridgeTimer mCanAccessNodeTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_canAccessNode",
                                "Checks if the caller can access a node");
    private static final BridgeTimer mGetNodeReferencesTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_getNodeReferences",
                                "Retrieves a collection of IDs for nodes referencing a node");
    private static final BridgeTimer mCreateNodeWithNodeTypeTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_createNodeWithNodeType", "Creates a node");
    private static final BridgeTimer mCreateNodeWithNodeTypeAndObjectClassTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_createNodeWithNodeTypeAndObjectClass",
                                "Creates a node with a given ObjectClass");
    private static final BridgeTimer mSaveTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_save", "Updates a node");
    private static final BridgeTimer mDeleteNodeTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_deleteNode", "Removes a node");
    private static final BridgeTimer mMoveNodeTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_moveNode", "Moves a node");
    private static final BridgeTimer mCopyNodeTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_copyNode", "Copies a node");
    private static final BridgeTimer mRenameNodeTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_renameNode", "Renames a node");
    private static final BridgeTimer mUpdatePropertiesTimer =
        BridgeTimer.createTimer(Level.FINER, SENSOR_GROUP_NAME, "NodeOps_updateProperties",
                                "Updates properties on a node");

    // Repository name and the credentials used to obtain the IDC context for every request
    String repoName;
    String user;
    /**
     * Stored as given and passed with the user on every context request.
     */
    String pw;

    public static final String[] supportedMethodNames =
    { MethodName.getNodeChildren.name(), MethodName.getNodeChildrenAsNodeIds.name(),
      MethodName.getNodesWithIds.name(), MethodName.getNodeWithId.name(), MethodName.getNodeWithPath.name(),
      MethodName.getProperties.name(), MethodName.getPropertyBytes.name(), MethodName.getNodeReferences.name(),
      MethodName.createNodeWithNodeType.name(), MethodName.createNodeWithNodeTypeAndObjectClass.name(),
      MethodName.deleteNode.name(), MethodName.moveNode.name(), MethodName.copyNode.name(),
      MethodName.renameNode.name(), MethodName.save.name(), MethodName.updateProperties.name() };

    /**
     * This list matches supportedMethodNames except that moveNode, copyNode and renameNode are
     * left out.
     */
    public static final String[] supportedMethodNamesForWCPS1 =
    { MethodName.getNodeChildren.name(), MethodName.getNodeChildrenAsNodeIds.name(),
      MethodName.getNodesWithIds.name(), MethodName.getNodeWithId.name(), MethodName.getNodeWithPath.name(),
      MethodName.getProperties.name(), MethodName.getPropertyBytes.name(), MethodName.getNodeReferences.name(),
      MethodName.createNodeWithNodeType.name(), MethodName.createNodeWithNodeTypeAndObjectClass.name(),
      MethodName.deleteNode.name(), MethodName.save.name(), MethodName.updateProperties.name() };

    /**
     * Simple enum to map UCM access levels to strings
     */
    private enum SecurityLevel {
        R(1),
        RW(3),
        RWD(7),
        RWDA(15);

        private final int access;

        SecurityLevel(int access) {
            this.access = access;
        }

        /**
         * Return the integer value of the access level
         *
         * @return the associated level value
         */
        int access() {
            return access;
        }

        /**
         * Test if two access levels are the same.
         *
         * @param other
         * @return true if the levels match otherwise false
         */
        boolean equals(SecurityLevel other) {
            return other.access() == access;
        }


        /**
         * Checks for equality with an integer access value.
         *
         * @param access
         * @return true if the access level equals the given value
         */
        boolean equals(int access) {
            return this.access == access;
        }

        /**
         * Checks if the other access level is greater than the given access value.
         *
         * @param other - the other access level to test
         * @param access - the access value to compare against
         * @return true if the other access level is greater, otherwise false.
         */
        boolean includes(SecurityLevel other, int access) {
            return other.access() > access;
        }

        /**
         * Return the string (For debugging)
         * @param level - Access level
         * @return the level as a string
         */
        static String accessString(int level) {
            // Only the four defined levels and 0 have names. Any other value, such as 5, throws,
            // and this is reached only when security debugging is on.
            switch (level) {
            case 0:
                return "UNKNOWN";
            case 1:
                return "R";
            case 3:
                return "RW";
            case 7:
                return "RWD";
            case 15:
                return "RWDA";
            }

            // We should never get here, it means the string table needs updating
            throw new IllegalStateException("Invalid access level: " + level);
        }
    }

    /**
     * Constructor
     *
     * @param repo repository name
     * @throws RepositoryException will be thrown if anything goes wrong
     */
    public NodeOps(String repo, String u, String p) throws RepositoryException {
        super(repo);
        repoName = repo;
        user = u;
        pw = p;

        if (debug.ON) {
            debug.out("Initialize NodeOps with user: " + u);
        }
    }

    /*
     *  (non-Javadoc)
     *  @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#getNodeWithId(com.bea.content.ID)
     */
    public Node getNodeWithId(ID id) throws RepositoryException {
        mGetNodeWithIdTimer.start();
        try {
            // On every timed operation, stop is reached only on success, while cleanup in finally
            // runs on every exit, including exceptions.
            Node n = getUCMNodeWithId(id, true, true).createNode();
            mGetNodeWithIdTimer.stop();
            return n;
        } finally {
            mGetNodeWithIdTimer.cleanup();
        }
    }

    /*
     * Returns the node with the given id.  This will throw a NoSuchNodeException if the
     * caller is not allowed to access the node
     *
     * @param id - The ID of the node to read
     * @param useCache - If set to true, the cache is checked first
     * @return - The read node
     * @throws RepositoryException
     */
    Node getNodeWithId(ID id, boolean useCache) throws RepositoryException {
        // The lookup is always secured, so an inaccessible node is reported as missing, whatever
        // useCache is.
        return getUCMNodeWithId(id, useCache, true).createNode();
    }

    /**
     * Look in the results of a call to COLLECTION_DISPLAY in order to find a match
     * by leaf name.
     *
     * @param leafParentChildren - (COLLECTION_DISPLAY response for contents of leaf level folder)
     * @param baseName - (path leaf of the node)
     * @return - ID of the retrieved node, null if none can be found under this name
     */
    private ID getFolderOrDocumentNodeWithName(DataBinder leafParentChildren, String baseName) {
        final DataResultSet childFolders = BinderHelper.getResultSetFromDataBinder(leafParentChildren, "COLLECTIONS");
        // Folders are searched before documents, so if a folder and a document share a name the
        // folder wins. Within each list the first exact, case-sensitive match is returned.
        for (DataObject childFolder : childFolders.getRows()) {
            final String folderNodeName = childFolder.get("dCollectionName");
            if (baseName.equals(folderNodeName)) {
                final String collectionId = childFolder.get("dCollectionID");
                final ID nodeId = IDFactory.createFolderID(collectionId);
                return nodeId;
            }
        }

        final DataResultSet childDocs = BinderHelper.getResultSetFromDataBinder(leafParentChildren, "CONTENTS");
        for (DataObject childDoc : childDocs.getRows()) {
            // Documents are matched by dOriginalName and identified by dDocName, while folders are
            // matched by dCollectionName and identified by dCollectionID.
            final String docNodeName = childDoc.get("dOriginalName");
            if (baseName.equals(docNodeName)) {
                final String docName = childDoc.get("dDocName");
                final ID nodeId = IDFactory.createDocID(docName);
                return nodeId;
            }
        }

        return null;
    }

    /**
     * Make another call to retrieve the folder id for the given path.
     *
     * @param path
     * @return the path's collection id
     * @throws RepositoryException
     */
    private String getFolderCollectionIdByPath(String path) throws RepositoryException {
        DataBinder folderInfoResults = getContentByPath(path);
        String isFolder = BinderHelper.getLocalFromDataBinder(folderInfoResults, "isCollection");
        if (isFolder == null) {
            if (binderDebug.ON) {
                BinderDebug.dumpOutBinder(folderInfoResults);
            }
            throw new RepositoryException(textFormatter.missingExpectedFieldInResponseByPath("isCollection",
                                                                                             "COLLECTION_GET_REFERENCE",
                                                                                             path));
        }

        // Boolean.parseBoolean accepts only "true" in any case. Any other value, such as "1", is
        // treated as not a folder and reported as a missing node.
        boolean pathIsFolder = Boolean.parseBoolean(isFolder);
        if (!pathIsFolder) {
            throw new NoSuchNodeException(textFormatter.noSuchNodeByPath(path, user));
        }

        String folderCollectionId = BinderHelper.getLocalFromDataBinder(folderInfoResults, "dCollectionID");
        if (folderCollectionId == null) {
            if (binderDebug.ON) {
                BinderDebug.dumpOutBinder(folderInfoResults);
            }
            throw new RepositoryException(textFormatter.missingExpectedFieldInResponseByPath("dCollectionID",
                                                                                             "COLLECTION_GET_REFERENCE",
                                                                                             path));
        }

        return folderCollectionId;
    }

    /**
     * Make a call to COLLECTION_DISPLAY with a collection id.
     *
     * @param collectionId
     * @return the binder results
     * @throws RepositoryException
     */
    private DataBinder getFolderChildrenDataBinder(final String collectionId) throws RepositoryException {
        final String serviceName = "COLLECTION_DISPLAY";
        DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("hasCollectionID", "1");
        binder.putLocal("dCollectionID", collectionId);
        // CollectionReleasedOnly limits the listing to released items, the same flag
        // getCollectionDisplayDataBinder sends.
        binder.putLocal("CollectionReleasedOnly", "1");

        final IdcContext idcContext = getIdcContext();
        final Date timestamp = new Date();

        DataBinder childrenDataBinder;
        try {
            childrenDataBinder = ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            // Status -16 is reported as a missing node. Every other service status is reported as
            // a general repository failure.
            if (ServiceConstants.STATUS_RESOURCE_NOT_FOUND == statusCode) {
                throw new NoSuchNodeException(textFormatter.folderChildrenFailedForUserWithServiceAndStatusCode(repoName, collectionId, serviceName,
                                                                                                                idcContext.getUser(), timestamp, statusCode), se);
            }

            throw new RepositoryException(textFormatter.folderChildrenFailedForUserWithServiceAndStatusCode(repoName, collectionId, serviceName,
                                                                                                          idcContext.getUser(), timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.folderChildrenFailedForUserWithService(repoName, collectionId, serviceName, idcContext.getUser(), timestamp), e);
        }

        // Security info for the listed folder and its children is extracted from this response and
        // cached, so later access checks on them can skip a service call.
        SecurityInfoHelper.extractAndCacheSecurityInfoFromCollectionDisplayResponseBinder(this.repoName, collectionId, childrenDataBinder);
        return childrenDataBinder;
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#getNodeWithPath(java.lang.String)
     */
    public Node getNodeWithPath(String path) throws RepositoryException {
        mGetNodeWithPathTimer.start();
        try {
            // A null or blank path is reported as a missing node, using the same exception as an
            // unknown path.
            if (path == null || path.trim().length() == 0) {
                throw new NoSuchNodeException(textFormatter.noSuchNodeByPath(path, user));
            }

            final IdcContext idcContext = getIdcContext();
            if (debug.ON) {
                debug.out("Get node with path: " + path + ", user: " + idcContext.getUser());
            }

            // See if we have the node is in the cache and retrieve it.  This will
            // be fast
            final String uid = UCMCacheHelper.getUidFromPath(path, repoName);
            final ID id;
            if (uid == null) {
                // Not cached: resolve the parent folder and look the leaf up among its children
                final String leafParentFolderPath = PathHelper.removeLast(path);
                final String baseName = PathHelper.getLast(path);
                // When the parent part is empty the path has a single segment, and only a folder
                // can be found there. getFolderCollectionIdByPath throws NoSuchNodeException for a
                // top-level document.
                if ("".equals(leafParentFolderPath)) {
                     String folderCollectionId = getFolderCollectionIdByPath(baseName);
                     id = IDFactory.createFolderID(folderCollectionId);
                } else {
                    final String folderUid = UCMCacheHelper.getUidFromPath(leafParentFolderPath, repoName);
                    final String leafParentCollectionId;
                    if (folderUid != null) {
                        leafParentCollectionId = IDFactory.getCollectionID(folderUid);
                    } else {
                        leafParentCollectionId = getFolderCollectionIdByPath(leafParentFolderPath);
                    }

                    // One COLLECTION_DISPLAY call lists the parent's folders and documents. The
                    // leaf name is then matched against both lists.
                    DataBinder leafParentChildren = getFolderChildrenDataBinder(leafParentCollectionId);
                    id = getFolderOrDocumentNodeWithName(leafParentChildren, baseName);
                }

                // A parent that exists but has no child of this name ends here, with the same
                // exception as an unknown path.
                if (id == null) {
                    throw new NoSuchNodeException(textFormatter.noSuchNodeByPath(path, user));
                }
            } else {
                if (debug.ON) {
                    debug.out("Found cached node");
                }
                // The cached uid is turned straight into an ID, with no further path resolution.
                id = new ID(uid);
            }

            // Both the cached and the resolved branches fetch through the secured lookup, so a
            // node the caller cannot access is reported as missing rather than denied.
            UCMNode ucmNode = getUCMNodeWithId(id, true, true);
            Node node = ucmNode.createNode();
            if (debug.ON) {
                debug.out("Node for path: " + path + " is: " + node.getId());
            }

            mGetNodeWithPathTimer.stop();

            return node;
        } finally {
            mGetNodeWithPathTimer.cleanup();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#getProperties(com.bea.content.ID)
     */
    public Property[] getProperties(ID nodeId) throws RepositoryException {
        mGetPropertiesTimer.start();
        try {
            // See if we have a hint from the call that indicates we can fetch from cache
            Boolean fetchFromCacheValue = (Boolean)InvocationParameters.get().getParameter(CommonContextKeys.FETCH_FROM_CACHE);
            boolean fetchFromCache = (fetchFromCacheValue != null) && fetchFromCacheValue.equals(Boolean.TRUE);

            // The secured lookup is used whether or not the cache is consulted, so properties of
            // an inaccessible node are never returned.
            UCMNode node = getUCMNodeWithId(nodeId, fetchFromCache, true);
            Property[] props = node.getProperties();
            mGetPropertiesTimer.stop();

            return props;
        } finally {
            mGetPropertiesTimer.cleanup();
        }
    }

    /**
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#getNodeChildren(com.bea.content.ID, int)
     */
    public Node[] getNodeChildren(ID parentId, int type) throws RepositoryException {
        mGetNodeChildrenTimer.start();
        try {
            final UCMConstants.NodeType nodeType = UCMConstants.NodeType.getNodeType(type);
            if (debug.ON) {
                debug.out("Get node children of type : " + nodeType + " for parent: " + parentId);
            }

            // Make sure that the parent is actually a folder
            final boolean isRoot = !parentId.hasUid();
            // A non-folder parent is treated as having no children, so an empty array is returned
            // without a service call.
            if (!isRoot && !IDFactory.isFolder(parentId)) {
                mGetNodeChildrenTimer.stop();
                return new Node[0];
            }

            DataResultSet folders = null;
            DataResultSet docs = null;
            final String stellentId = IDFactory.getStellentIdentifier(parentId);
            final DataBinder children = getCollectionDisplayDataBinder(isRoot, stellentId);
            if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
                docs = BinderHelper.getResultSetFromDataBinder(children, "CONTENTS");
            } else if (nodeType.equals(UCMConstants.NodeType.FOLDER)) {
                folders = BinderHelper.getResultSetFromDataBinder(children, "COLLECTIONS");
                if (binderDebug.ON) {
                    BinderDebug.dumpResultSet(folders);
                }
            } else { // Assume type is NodeType.OBJECT
                folders = BinderHelper.getResultSetFromDataBinder(children, "COLLECTIONS");
                docs = BinderHelper.getResultSetFromDataBinder(children, "CONTENTS");
            }

            final String parentPath = BinderHelper.getLocalFromDataBinder(children, "dCollectionPath");
            if (debug.ON) {
                debug.out("Parent path: ", parentPath);
            }
            // Child paths are built from dCollectionPath, so an empty value is reported as an
            // incomplete response.
            if (parentPath.equals("")) {
                if (binderDebug.ON) {
                    BinderDebug.dumpOutBinder(children);
                }
                throw new RepositoryException(textFormatter.missingExpectedFieldInResponseByID("dCollectionPath", "COLLECTION_DISPLAY", parentId.toString()));
            }
            List<Node> cnodes = null;
            List<Node> fnodes = null;

            // && binds tighter than ||, so the null check on docs applies only to the OBJECT case.
            // The same holds for folders below.
            if (nodeType.equals(UCMConstants.NodeType.DOCUMENT) ||
                     nodeType.equals(UCMConstants.NodeType.OBJECT) && docs != null) {
                cnodes = convertFolderChildrenToNodes(parentId, parentPath, docs);
            }

            if (nodeType.equals(UCMConstants.NodeType.FOLDER) ||
                     nodeType.equals(UCMConstants.NodeType.OBJECT) && folders != null) {
                fnodes = convertFolderChildrenToNodes(parentId, parentPath, folders);
            }

            final int fsize = (fnodes != null ? fnodes.size() : 0);
            final int dsize = (cnodes != null ? cnodes.size() : 0);
            // Documents fill the array first, then folders. With 2 documents and 3 folders the
            // array has 5 slots: documents at 0–1 and folders at 2–4.
            Node[] nodes = new Node[fsize + dsize];
            int i = 0;
            if (cnodes != null) {
                for (Node cnode : cnodes) {
                    nodes[i++] = cnode;
                }
            }

            if (fnodes != null) {
                for (Node fnode : fnodes) {
                    nodes[i++] = fnode;
                }
            }

            mGetNodeChildrenTimer.stop();
            return nodes;
        } finally {
            mGetNodeChildrenTimer.cleanup();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#getPropertyBytes(com.bea.content.ID)
     */
    public InputStream getPropertyBytes(ID propertyId) throws RepositoryException {
        mGetPropertyBytesTimer.start();
        try {
            if (debug.ON) {
                debug.out("ID: ", propertyId);
            }

            final DataBinder binder = ridcBridge.createDataBinder("GET_FILE");
            String dDocName = IDFactory.getDDocNameFromBinaryID(propertyId);
            binder.putLocal("dDocName", dDocName);
            String rendition = IDFactory.getRenditionFromBinaryID(propertyId);
            // Rendition is sent only when non-empty. Otherwise the service's default rendition is
            // fetched.
            if (rendition != null && !rendition.equals("")) {
            	binder.putLocal("Rendition", rendition);
            }
            binder.putLocal("allowInterrupt", "1");
            // The latest released revision is read, matching the metadata fetch in
            // getVcrGetDocumentByNameDataBinder.
            binder.putLocal("RevisionSelectionMethod", "latestReleased");

            final IdcContext idcContext = getIdcContext();
            // The returned stream belongs to the caller, who must close it.
            final InputStream is = ridcBridge.getInputStream(idcContext, dDocName, rendition, binder);
            mGetPropertyBytesTimer.stop();

            return is;
        } finally {
            mGetPropertyBytesTimer.cleanup();
        }
    }

    /**
     * Looks up nodes with the provided ids and returns an array of Nodes
     *
     * @param nodeIds - the ids of the desired nodes
     * @return - an array of the looked up Nodes.
     * @throws RepositoryException
     */
    public Node[] getNodesWithIds(ID[] nodeIds) throws RepositoryException {
        mGetNodesWithIdsTimer.start();
        try {
            final List<Node> nodes = new ArrayList<Node>();
            // IDs are looked up in order, and the first missing or inaccessible one aborts the
            // whole call. An empty array gives an empty result.
            for (ID id : nodeIds) {
                final Node node = getNodeWithId(id);
                nodes.add(node);
            }

            final Node[] nodeArray = nodes.toArray(new Node[nodes.size()]);
            mGetNodesWithIdsTimer.stop();

            return nodeArray;
        } finally {
            mGetNodesWithIdsTimer.cleanup();
        }
    }

    /**
     * Returns an array of IDs of the children below parent node. The method can filter the result collection according to type
     * parameter. If parent ID does not identify a container node this method behaves as if the parent had no children.
     *
     * @param parentId - parent node id
     * @param type - the type of the nodes to return
     * @return - an array of the children of the parent node
     * @throws RepositoryException - thrown if anything goes wrong
     */
    public ID[] getNodeChildrenAsNodeIds(ID parentId, int type) throws RepositoryException {
        mGetNodeChildrenAsNodeIdsTimer.start();
        try {
            if (debug.ON) {
                debug.out("Parent dID: ", parentId);
            }

            // IDs keep the order of getNodeChildren: documents first, then folders.
            final Node[] nodes = getNodeChildren(parentId, type);
            if (nodes == null || nodes.length == 0) {
                mGetNodeChildrenAsNodeIdsTimer.stop();
                return new ID[0];
            }

            final List<ID> lids = new ArrayList<ID>(nodes.length);
            for (Node node : nodes) {
                lids.add(node.getId());
            }

            ID[] ids = new ID[nodes.length];
            ids = lids.toArray(ids);

            mGetNodeChildrenAsNodeIdsTimer.stop();
            return ids;
        } finally {
            mGetNodeChildrenAsNodeIdsTimer.cleanup();
        }
    }

    /**
     * Try to fetch the UCM node in the cache for a given id
     *
     * @param id - The id of the node in question
     * @param repoName - name of the repository
     * @param secured - If set to true, a check will be made to insure the calling user has access to the node
     * @return - The UCMNode found in the cache or null if it is not found
     * @throws com.bea.content.NoSuchNodeException - If the node is secured and the calling user does not have access
     * @throws RepositoryException
     */
    private UCMNode getNodeFromCache(ID id, String repoName, boolean secured) throws RepositoryException {
        // An ID without a uid (the root) is never looked up in the cache.
        if (id.hasUid()) {
            final UCMNode ucmNode = UCMCacheHelper.getCachedNode(repoName, id);
            if (ucmNode != null) {

                if (securityDebug.ON) {
                    securityDebug.out("Check node access for " + user + " on node " + id + ", path: " + ucmNode.getPath());
                }

                // canAccessNode may itself call UCM when the security info is not cached, so a
                // secured cache hit can still cost a service round trip.
                if (secured && !canAccessNode(null, id)) {
                    if (debug.ON) {
                        debug.out("Access denied for ", user);
                    }
                    throw new NoSuchNodeException(textFormatter.accessDenied(user, ucmNode.getId().toString()));
                }

                return ucmNode;
            }
            return null;
        }
        return null;
    }

    /**
     * Creates a list of Nodes from the rows of a folder children result set
     *
     * @param parentId - the parent Node for the Folders and Documents being converted
     * @param parentPath - the path of the parent, used for the created child paths
     * @param data - A DataResultSet containing either folders or documents
     * @return - a List of Nodes for all the ids in the DataResultSet
     * @throws RepositoryException
     */
    private List<Node> convertFolderChildrenToNodes(ID parentId, String parentPath, DataResultSet data)
            throws RepositoryException {
        // The result keeps the row order of the result set, minus skipped and duplicate rows.
        final List<DataObject> rows = data.getRows();
        final List<Node> nodes = new ArrayList<Node>(rows.size());
        final List<ID> actualIDs = new ArrayList<ID>();
        for (DataObject row : rows) {
            final ID id = IDFactory.createNodeID(row);
            UCMNode n = null;
            boolean canAccess = true;

            try {
                String linkName = row.get("dLinkName");
                // Link rows always skip the cache and are built from the row itself. Other rows
                // reuse a cached node when one exists.
                if ((linkName == null) || linkName.equals("")) {
                    // Only non-link rows are looked up in the cache
                    n = getNodeFromCache(id, this.repoName, false);
                    if (debug.ON && n != null) {
                        debug.out("Creating node from cached UCMNode: ", n);
                    }
                }
            } catch (NoSuchNodeException e) {
                // The caller may not access this node; skip it and continue with the others
                debug.out("Skipping node due to NoSuchNodeException - caller is not allows to access node id:", id);
                canAccess = false;
            }

            // A row is built from the listing only when the cache gave nothing and no access
            // failure occurred.
            if (n == null && canAccess) {
                n = NodeFactory.createNode(user, id, parentId, parentPath, row, repoName);
            }

            // Nodes are deduplicated by ID, so when several rows resolve to the same node only the
            // first is kept. The contains check makes this quadratic in the row count.
            if (n != null && !actualIDs.contains(n.getId())) {
                nodes.add(n.createNode());
                actualIDs.add(n.getId());
            }
        }

        return nodes;
    }

    /**
     * Builds and carries out the COLLECTION_DISPLAY service used to obtain folder children information
     *
     * @param isRoot - True if the folder being checked is the root folder
     * @param dCollectionId - Stellent Collection (folder) ID
     * @return - The response binder from COLLECTION_DISPLAY
     * @throws RepositoryException
     */
    private DataBinder getCollectionDisplayDataBinder(boolean isRoot, String dCollectionId) throws RepositoryException {
        final DataBinder binder = ridcBridge.createDataBinder("COLLECTION_DISPLAY");
        // We have two paths, one if this is the root folder, the other if not the root folder.
        if (isRoot) {
            binder.putLocal("hasCollectionPath", "1");
            binder.putLocal("dCollectionPath", "/");
        } else {
            binder.putLocal("hasCollectionID", "1");
            binder.putLocal("dCollectionID", dCollectionId);
        }
        // Object class info is requested so the node factory can build children from the listing
        // rows alone.
        binder.putLocal("vcrAppendObjectClassInfo", "1");
        binder.putLocal("CollectionReleasedOnly", "1");

        // The service name is read back from the binder for use in error messages.
        final String serviceName = binder.getLocal("IdcService");
        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        final DataBinder results;
        try {
            results = ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            // As in getFolderChildrenDataBinder, status -16 alone maps to NoSuchNodeException.
            if (ServiceConstants.STATUS_RESOURCE_NOT_FOUND == statusCode) {
                throw new NoSuchNodeException(textFormatter.folderChildrenFailedForUserWithServiceAndStatusCode(repoName, dCollectionId, serviceName,
                                                                                                                idcContext.getUser(), timestamp, statusCode), se);
            }

            throw new RepositoryException(textFormatter.folderChildrenFailedForUserWithServiceAndStatusCode(repoName, dCollectionId, serviceName,
                                                                                                         idcContext.getUser(), timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.folderChildrenFailedForUserWithService(repoName, dCollectionId, serviceName, idcContext.getUser(), timestamp), e);
        }

        // Every listing fetched here has its security info extracted and cached before returning.
        SecurityInfoHelper.extractAndCacheSecurityInfoFromCollectionDisplayResponseBinder(repoName, dCollectionId, results);
        return results;
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2
     *          #getNodeChildrenWithRangeAndQueryCriteria(com.bea.content.IContentContext, com.bea.content.ID, int, int,
     *          com.bea.content.spi.flexspi.common.QueryCriteria)
     */
    public QueryResult<Node> getNodeChildrenWithRangeAndQueryCriteria(IContentContext context,
            ID parentId,
            int startPos,
            int numItems,
            QueryCriteria queryCriteria) throws RepositoryException {
        // Ranged and criteria-based child queries are not supported by this implementation.
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getNodeChildrenWithRangeAndQueryCriteria()"));
    }

    /**
     * @param nodeId
     * @return true if the user has any access rights to the document or folder
     */
    public boolean canAccessNode(IContentContext context, ID nodeId) throws RepositoryException {
        mCanAccessNodeTimer.start();
        try {
            if (securityDebug.ON) {
                securityDebug.out("Checking access for node ", nodeId);
            }

            // The cache is filled as a side effect of the listing and fetch calls in this class.
            // An access check right after such a call therefore usually avoids a service request.
            DataObject securityInfo = SecurityInfoHelper.getCachedSecurityInfo(this.repoName, nodeId);

            // If we could not retrieve the security info from the cache then we need to fetch it from UCM again (expensive!!)
            if (securityInfo == null) {
                if (securityDebug.ON) {
                    securityDebug.out("Security info for " + nodeId + " not available in cache for user " +
                                                  this.user + ". Fetching...");
                }
                // A failure to fetch folder or document info here surfaces as NoSuchNodeException,
                // not as a false result.
                securityInfo = getSecurityInfoFromUCM(nodeId);
            }

            int access = getUCMAccessLevel(nodeId, securityInfo);
            if (securityDebug.ON) {
                securityDebug.out("Access for user: " + this.user + " is: " +
                                    SecurityLevel.accessString(access) + " for document: " + nodeId);
            }

            // Return false when user does not have any rights
            boolean result = access >= SecurityLevel.R.access();
            mCanAccessNodeTimer.stop();
            return result;
        } finally {
            mCanAccessNodeTimer.cleanup();
        }
    }

    /**
     * Returns an array of IDs for nodes referencing this node. Actual meaning depends on specific SPI implementation. This may
     * return the array of nodes that reference this node directly or indirectly or only return a subset of them.
     *
     * @param nodeId The id of the node who's references must be retrieved
     * @return - The ids of the nodes referencing this node
     * @throws RepositoryException - thrown if anything else goes wrong
     */
    public ID[] getNodeReferences(ID nodeId) throws RepositoryException {
        // The LinkManager8 check runs before the timer starts, so a missing component is reported
        // without timing the call.
        final boolean hasLinkManager = ridcBridge.componentIsInstalledAndOfProperVersion("LinkManager8");
        if (!hasLinkManager) {
            throw new RepositoryException(textFormatter.nodeLinkReferencesNotAvailable(this.repoName));
        }

        final String serviceName = "LK_GET_SEARCH_RESULTS";
        mGetNodeReferencesTimer.start();
        try {
            final String dDocName = IDFactory.getStellentIdentifier(nodeId);
            final DataBinder binder = ridcBridge.createDataBinder(serviceName);
            binder.putLocal("LkSearchColumns", "dDocName");
            // Needed to perform link manager lookup
            binder.putLocal("res.doc.dLkResource", dDocName.toLowerCase());

            final List<ID> linkSources = new ArrayList<ID>();
            final Date timestamp = new Date();
            final IdcContext idcContext = getIdcContext();
            try {
                final DataBinder results = ridcBridge.executeRequest(idcContext, binder);
                final DataResultSet linkResults = BinderHelper.getResultSetFromDataBinder(results, "LinkResults");
                // Each row's dDocName becomes a document ID. An empty result gives an empty array.
                for (final DataObject row : linkResults.getRows()) {
                    final String linkSourceDocName = row.get("dDocName");
                    linkSources.add(IDFactory.createDocID(linkSourceDocName));
                }
            } catch (final ServiceException se) {

                final int statusCode = se.getStatusCode();
                throw new RepositoryException(textFormatter.failureResolvingLinkResultsForUserFailedServiceAndStatusCode(this.repoName, dDocName,
                                                                                                                       serviceName, idcContext.getUser(),
                                                                                                                       timestamp, statusCode), se);
            } catch (final IdcClientException e) {
                throw new RepositoryException(textFormatter.failureResolvingLinkResultsForUserFailedService(this.repoName, dDocName, serviceName,
                                              idcContext.getUser(), timestamp), e);
            }

            final ID[] nodeReferences = linkSources.toArray(new ID[linkSources.size()]);
            mGetNodeReferencesTimer.stop();
            return nodeReferences;
        } finally {
            mGetNodeReferencesTimer.cleanup();
        }
    }

    /**
     * Creates a new node at given parent node.
     *
     * @param parentId - node ID of the parent node
     * @param newNodeName - name of the new node
     * @param type - type of the node being created
     * @return Node - the resulting created node, if the type is not supported or node creation fails will throw exceptions
     * @throws RepositoryException - any repository errors
     */
    public Node createNodeWithNodeType(ID parentId, String newNodeName, int type) throws RepositoryException {
        mCreateNodeWithNodeTypeTimer.start();
        try {
            // For now we will only support the creation of folders
            if (type != 0) {
                throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("createNodeWithNodeType()"));
            }

            // This is how we will determine that we need to create a Folder
            final ID objectClassId = new ID("IDC:Folder");
            final Node n = createNodeWithNodeTypeAndObjectClass(parentId, newNodeName, 0, objectClassId, null);
            mCreateNodeWithNodeTypeTimer.stop();

            return n;
        } finally {
            mCreateNodeWithNodeTypeTimer.cleanup();
        }
    }

    /**
     * Creates a new node of given type below given parent node and immediately initializes this node with the given properties.
     *
     * @param parentID - node ID of the parent node
     * @param nodeName - name of the new node
     * @param type - type of the node being created
     * @param objectClassId - ID of the object class of the node to be created
     * @param properties -array of properties to be set on the newly created node
     * @return Node - newly create node, otherwise will throw exceptions
     * @throws RepositoryException - any repository errors
     */
    public Node createNodeWithNodeTypeAndObjectClass(ID parentID,
                                                     String nodeName,
                                                     int type,
                                                     ID objectClassId,
                                                     Property[] properties) throws RepositoryException {
        mCreateNodeWithNodeTypeAndObjectClassTimer.start();
        final IdcContext idcContext = getIdcContext();
        try {
            // Type 0 creates a folder whatever objectClassId holds. Any other type creates a
            // document, which needs a non-null objectClassId.
            if (type == 0) {
                final ID newFolder = FolderManager.getInstance(this.repoName).addFolder(idcContext, parentID, nodeName, properties);
                debug.out("Parent ID: " + parentID + ", Folder id: " + newFolder);
                // The new folder is read back through the secured, caching lookup, so a missing
                // folder throws instead of returning null.
                final Node node = getNodeWithId(newFolder);

                if (debug.ON) {
                    debug.out("Created Folder: " + node.getId() + ", path: " +
                                                  node.getPath() + ", objectClass: " +
                                                  node.getObjectClass().getName());
                }

                mCreateNodeWithNodeTypeAndObjectClassTimer.stop();
                return node;
            } else {
                final String objectClassUid = objectClassId.getUid();
                // "IDC:Folder" with a non-zero type is rejected, because folders can only be
                // created through type 0.
                if (objectClassUid.equals("IDC:Folder")) {
                    throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("createNodeWithNodeTypeAndObjectClass()"));
                }
                // WCM object classes are not supported for documents
                if (objectClassUid.startsWith("WCM:")) {
                    throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedDocumentObjectClass(objectClassUid));
                }

                final ID newDocId = DocumentManager.addDocument(ridcBridge, idcContext, this.repoName, parentID, nodeName, properties);
                debug.out("Parent ID: " + parentID + ", Doc id: " + newDocId);
                // The new document is read back leniently, so this method returns null when it
                // cannot be found right after creation.
                final Node node = getNodeWithIdIgnoringNSNE(newDocId, true, true);

                if (debug.ON && node != null) {
                    debug.out("Created Document: " + node.getId() + ", path: " +
                                                  node.getPath() + ", objectClass: " +
                                                  node.getObjectClass().getName());
                }

                mCreateNodeWithNodeTypeAndObjectClassTimer.stop();
                return node;
            }
        } finally {
            mCreateNodeWithNodeTypeAndObjectClassTimer.cleanup();
        }
    }

    /**
     * Return the node with the specified id, or null if no node can be located with it.
     *
     * @param docId
     * @param useCacheForLookup - If true, then look in cache to locate this node
     * @param storeInCache - If true, then cache the located node (if any)
     * @return the node, or null if it cannot be found
     * @throws RepositoryException
     */
    private Node getNodeWithIdIgnoringNSNE(ID docId, boolean useCacheForLookup, boolean storeInCache) throws RepositoryException {
        Node node = null;
        try {
            final UCMNode ucmNode = getUCMNodeWithId(docId, useCacheForLookup, storeInCache);
            node = ucmNode.createNode();
        } catch (final NoSuchNodeException nsne) {
            // ignore this, we want to return null
        }

        return node;
    }

    /**
     * Retrieves an array of all native (= ORDER BY) sort-able properties.
     * @param repositoryName - Name of the repository
     * @return Set<String> - the set of sort-able property names
     * @throws RepositoryException - if anything goes wrong
     */
    public Set<String> getNativeSortableProperties(String repositoryName) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getNativeSortableProperties()"));
    }

    /**
     * Retrieves an array of all natively filter-able properties.
     *
     * @param repositoryName - Name of the repository
     * @return Set<String> - the set of filter-able property names
     * @throws RepositoryException - if anything goes wrong
     */
    public Set<String> getNativeFilterableProperties(String repositoryName) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getNativeFilterableProperties()"));
    }

    /**
     * Returns an array of nodes of given node IDs and query criteria.
     *
     * @param nodeIds The node ID's
     * @param queryCriteria The query criteria information
     * @param failSilently If set to true and if any of the nodes with the provided IDs do not exist the appropriate result is
     *          silently not returned, If set to false then the operation fails with an appropriate failure.
     * @return QueryResult "<Node>" object
     * @throws RepositoryException An appropriate exception will be thrown when getting the nodes with provided Ids fails
     */
    public QueryResult<Node> getNodesWithIdsAndQueryCriteria(ID[] nodeIds, QueryCriteria queryCriteria, boolean failSilently) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getNodesWithIdsAndQueryCriteria()"));
    }

    /**
     * Query children for a nodeID using queryCriteria
     *
     * @param parentId NodeID
     * @param type node type integer constant from com.bea.content.Node constants
     * @param queryCriteria object holding the criteria
     * @return QueryResult Object representing children of NodeID
     * @throws RepositoryException if any fatal error occurs during processing
     */
    public QueryResult<Node> getNodeChildrenWithQueryCriteria(ID parentId, int type, QueryCriteria queryCriteria) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("getNodeChildrenWithQueryCriteria()"));
    }

    /**
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#save(com.bea.content.Node)
     */
    public Node save(Node updatedNode) throws RepositoryException {
        mSaveTimer.start();
        try {
            assert updatedNode != null;
            final ID updatedNodeId = updatedNode.getId();

            // Check if we have rights to save the node
            if (!canAccessNode(null, updatedNodeId)) {
                throw new NoSuchNodeException(textFormatter.accessDenied(this.user, updatedNodeId.toString()));
            }

            final IdcContext idcContext = getIdcContext();
            final Node retVal;
            if (IDFactory.isFolder(updatedNodeId)) {
                // The save returns a collection ID, and the node is re-read under that ID, which
                // may differ from the one passed in.
                final String collectionId = FolderManager.getInstance(this.repoName).save(idcContext, updatedNode);

                final ID newFolderId = IDFactory.createFolderID(collectionId);
                retVal = getNodeWithId(newFolderId);
            } else {
                // The WCM object class check applies only to documents, and a document without an
                // object class ID is allowed.
                if (updatedNode.getObjectClassId() != null && updatedNode.getObjectClassId().getUid().startsWith("WCM:")) {
                    throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedDocumentObjectClass(updatedNode.getObjectClassId().getUid()));
                }
                final ID docId = DocumentManager.updateDocument(ridcBridge, idcContext, this.repoName, updatedNode);
                // The saved document is read without using or filling the cache, so the returned
                // node reflects UCM, or is null if it cannot be found.
                retVal = getNodeWithIdIgnoringNSNE(docId, false, false);
            }
            mSaveTimer.stop();
            return retVal;
        } finally {
            mSaveTimer.cleanup();
        }
    }

    /**
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#removeNodeContent(com.bea.content.ID)
     */
    public Node removeNodeContent(ID nodeId) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("removeNodeContent()"));
    }

    /**
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#deleteNode(com.bea.content.ID)
     */
    public void deleteNode(ID nodeId) throws RepositoryException {
        mDeleteNodeTimer.start();
        try {
            assert nodeId != null;
            // Reading the node first makes a missing or inaccessible node fail before any delete
            // request is sent.
            final Node node = getNodeWithId(nodeId);
            final Property prop = node.getProperty("xReadOnly");
            if (null != prop) {
                if (null != prop.getValue()) {
                    // How xReadOnly is read depends on the object class configuration: a Boolean
                    // value, or a string compared to "true" ignoring case. A missing property or
                    // null value does not block deletion.
                    if (ObjectClassFactory.getInstance(this.repoName).getBooleanFieldsAreBooleanType()) {
                        if (null != prop.getValue().getBooleanValue()) {
                            if (prop.getValue().getBooleanValue().equals(Boolean.TRUE)) {
                                throw new RepositoryException(textFormatter.cannotDeleteReadOnlyNode(node.getName()));
                            }
                        }
                    } else {
                        if (null != prop.getValue().getStringValue()) {
                            if (prop.getValue().getStringValue().equalsIgnoreCase("true")) {
                                throw new RepositoryException(textFormatter.cannotDeleteReadOnlyNode(node.getName()));
                            }
                        }
                    }
                }
            }
            final IdcContext idcContext = getIdcContext();
            if (IDFactory.isFolder(nodeId)) {
                // Folder removal also receives the node's path.
                FolderManager.getInstance(this.repoName).removeFolder(idcContext, nodeId, node.getPath());
            } else {
                DocumentManager.removeDocument(ridcBridge, idcContext, this.repoName, nodeId);
            }
            mDeleteNodeTimer.stop();
        } finally {
            mDeleteNodeTimer.cleanup();
        }
    }

    /**
     * A simple atomic node move that will only be carried out on folders
     *
     * @param sourceDCollectionId
     * @param destDCollectionId
     * @throws RepositoryException
     */
    private void moveFolderNode(String sourceDCollectionId, String destDCollectionId) throws RepositoryException {
        // Build the service request from the two parameters
        final DataBinder binder = ridcBridge.createDataBinder("COLLECTION_MOVE_COLLECTION");
        // These move and copy requests send "true" for the has-collection flags, where the lookup
        // requests send "1".
        binder.putLocal("fromhasCollectionID", "true");
        binder.putLocal("fromdCollectionID", sourceDCollectionId);
        binder.putLocal("tohasCollectionID", "true");
        binder.putLocal("todCollectionID", destDCollectionId);
        // stopOnError is sent with every move and copy request built in this class.
        binder.putLocal("stopOnError", "true");
        final Date timestamp = new Date();

        // Service name for adding to any exception messages
        final String serviceName = binder.getLocal("IdcService");
        final IdcContext idcContext = getIdcContext();
        try {
            ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.folderMoveFailedForUserWithServiceAndStatusCode(this.repoName, sourceDCollectionId,
                                                                                                        destDCollectionId, serviceName, idcContext.getUser(),
                                                                                                        timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.folderMoveFailedForUserWithService(this.repoName, sourceDCollectionId, destDCollectionId,
                                          serviceName, idcContext.getUser(), timestamp), e);
        }
    }

    /**
     * A simple atomic node move that will only be carried out on documents
     *
     * @param dDocName
     * @param destDCollectionId
     * @throws RepositoryException
     */
    private void moveDocNode(String dDocName, String destDCollectionId) throws RepositoryException {
       // Build the service request from the two parameters
        final DataBinder binder = ridcBridge.createDataBinder("COLLECTION_MOVE_ITEM");
        binder.putLocal("dDocName", dDocName);
        binder.putLocal("tohasCollectionID", "true");
        binder.putLocal("todCollectionID", destDCollectionId);
        binder.putLocal("stopOnError", "true");
        final Date timestamp = new Date();

        // Service name for adding to any exception messages
        final String serviceName = binder.getLocal("IdcService");
        final IdcContext idcContext = getIdcContext();
        try {
            ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.docMoveFailedForUserWithServiceAndStatusCode(this.repoName, dDocName,
                                                                                                  destDCollectionId, serviceName, idcContext.getUser(),
                                                                                                  timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.docMoveFailedForUserWithService(repoName, dDocName, destDCollectionId, serviceName,
                                          idcContext.getUser(), timestamp), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#moveNode(com.bea.content.ID, com.bea.content.ID)
     */
    public Node moveNode(ID sourceId, ID destinationId) throws RepositoryException, NoSuchNodeException {
        mMoveNodeTimer.start();
        try {
            assert sourceId != null;
            assert destinationId != null;

            // An ID without a uid is the repository root, which cannot be a move destination.
            if (!destinationId.hasUid()) {
                throw new NoSuchNodeException(textFormatter.repositoryRootIsNotANode(destinationId.toString()));
            }

            // Check if we have access to the source node
            if (!canAccessNode(null, sourceId)) {
                throw new NoSuchNodeException(textFormatter.accessDenied(this.user, sourceId.toString()));
            }

            // Check if we have access to the destination node
            if (!canAccessNode(null, destinationId)) {
                throw new NoSuchNodeException(textFormatter.accessDenied(this.user, destinationId.toString()));
            }

            final String sourceNodeName = IDFactory.getStellentIdentifier(sourceId);
            final String destDCollectionId = IDFactory.getStellentIdentifier(destinationId);

            // Invalidate the cached children of the original path
            final String originalParentPath = UCMCacheHelper.getPathFromUid(sourceId.getUid(), this.repoName);
            if (originalParentPath != null) {
                UCMCacheHelper.invalidateChildCacheEntries(this.repoName, originalParentPath);
            }

            if (IDFactory.isFolder(sourceId)) {
                moveFolderNode(sourceNodeName, destDCollectionId);
            } else {
                moveDocNode(sourceNodeName, destDCollectionId);
            }

            // The timer stops before the re-fetch, so the measured time covers only the checks and
            // the move request.
            mMoveNodeTimer.stop();

            // Fetch the moved node from UCM, bypassing the cache lookup
            return getUCMNodeWithId(sourceId, false, true).createNode();
        } finally {
            mMoveNodeTimer.cleanup();
        }
    }

    /**
     * Simple atomic copy for a folder node
     *
     * @param sourceDCollectionId
     * @param destDCollectionId
     * @throws RepositoryException
     */
    private void copyFolderNode(String sourceDCollectionId, String destDCollectionId) throws RepositoryException {
        // Build the service request from the two parameters
        final String serviceName = "COLLECTION_COPY_COLLECTION";
        final DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("fromhasCollectionID", "true");
        binder.putLocal("fromdCollectionID", sourceDCollectionId);
        binder.putLocal("tohasCollectionID", "true");
        binder.putLocal("todCollectionID", destDCollectionId);
        binder.putLocal("stopOnError", "true");
        final Date timestamp = new Date();

        final IdcContext idcContext = getIdcContext();
        try {
            ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.folderCopyFailedForUserWithServiceAndStatusCode(this.repoName, sourceDCollectionId,
                                                                                                        destDCollectionId, serviceName, idcContext.getUser(),
                                                                                                        timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.folderCopyFailedForUserWithService(this.repoName, sourceDCollectionId, destDCollectionId,
                                          serviceName, idcContext.getUser(), timestamp), e);
        }
    }

    /**
     * Simple atomic copy for a document node
     *
     * @param dDocName
     * @param destDCollectionId
     * @throws RepositoryException
     */
    private void copyDocNode(String dDocName, String destDCollectionId) throws RepositoryException {
        // Build the service request from the two parameters
        final String serviceName = "COLLECTION_COPY_ITEM";
        final DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("dDocName", dDocName);
        binder.putLocal("tohasCollectionID", "true");
        binder.putLocal("todCollectionID", destDCollectionId);
        binder.putLocal("stopOnError", "true");
        final Date timestamp = new Date();

        final IdcContext idcContext = getIdcContext();
        try {
            ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.docCopyFailedForUserWithServiceAndStatusCode(this.repoName, dDocName, destDCollectionId,
                                                                                                  serviceName, idcContext.getUser(),
                                                                                                  timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.docCopyFailedForUserWithService(this.repoName, dDocName, destDCollectionId, serviceName,
                                          idcContext.getUser(), timestamp), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#copyNode(com.bea.content.ID, com.bea.content.ID)
     */
    public Node copyNode(ID sourceId, ID destinationId) throws RepositoryException {
        mCopyNodeTimer.start();
        try {
            assert sourceId != null;
            assert destinationId != null;

            // An ID without a uid is the repository root, which cannot be a copy destination.
            if (!destinationId.hasUid()) {
                throw new NoSuchNodeException(textFormatter.repositoryRootIsNotANode(destinationId.toString()));
            }

            // Check if we have rights to do the copy
            if (!canAccessNode(null, sourceId)) {
                throw new NoSuchNodeException(textFormatter.accessDenied(this.user, sourceId.toString()));
            }

            if (!canAccessNode(null, destinationId)) {
                throw new NoSuchNodeException(textFormatter.accessDenied(this.user, destinationId.toString()));
            }

            // Let us now look for the source node
            final String sourceNodeName = IDFactory.getStellentIdentifier(sourceId);
            // Let us now look for the destination node
            final String destDCollectionId = IDFactory.getStellentIdentifier(destinationId);

            final boolean nodeIsFolder = IDFactory.isFolder(sourceId);
            if (nodeIsFolder) {
                // we need the source name and the destination path.
                // we can pick both from a full path.

                String opath = UCMCacheHelper.getPathFromUid(sourceNodeName, this.repoName);
                if (opath==null) {
            	    Node onode = getNodeWithId(sourceId);
            	    opath = onode.getPath();
                }

                final String folderName = PathHelper.getLast(opath);
                String destPath = UCMCacheHelper.getPathFromUid(destDCollectionId, this.repoName);
                if (destPath==null) {
            	    //Not in the cache, fetch the destination node to get destPath
            	    Node dnode = getNodeWithId(destinationId);
            	    if (dnode == null) {
            		      throw new RepositoryException("Destination folder cannot be found");
            	    }
            	    destPath = dnode.getPath();
                }

                // The copy request returns no ID for the new folder, so the copy is found again by
                // its expected path.
                copyFolderNode(sourceNodeName, destDCollectionId);
                // Look up the copied folder by its new path
                final String path = destPath + "/" + folderName;
                final Node n = getNodeWithPath(path);
                mCopyNodeTimer.stop();
                return n;
            }

            // For a document no node is returned, and the caller receives null.
            copyDocNode(sourceNodeName, destDCollectionId);
            mCopyNodeTimer.stop();
            return null;
        } finally {
            mCopyNodeTimer.cleanup();
        }
    }

    /**
     * Simple atomic rename for a folder node
     *
     * @param collectionId
     * @param parentPath
     * @param newName
     * @throws RepositoryException
     */
    private void renameFolderNode(String collectionId, String parentPath, String newName) throws RepositoryException {
        // Build the service request from the parameters
        final String serviceName = "COLLECTION_MOVE_COLLECTION";
        final DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("fromhasCollectionID", "true");
        binder.putLocal("fromdCollectionID", collectionId);
        binder.putLocal("tohasCollectionPath", "true");
        // The folder is moved to a new path under the same parent: parent "/a" and name "x" give
        // "/a/x".
        final String newPath = parentPath + "/" + newName;
        binder.putLocal("todCollectionPath", newPath);
        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        try {
            ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.folderMoveWithPathFailedForUserWithServiceAndStatusCode(repoName, collectionId, newName,
                                                                                                              parentPath, serviceName, idcContext.getUser(),
                                                                                                              timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.folderMoveWithPathFailedForUserWithService(this.repoName, collectionId, newName, parentPath,
                                          serviceName, idcContext.getUser(), timestamp), e);
        }
    }

    /**
     * Simple atomic rename for a document
     *
     * @param dDocName
     * @param parentPath
     * @param newName
     * @throws RepositoryException
     */
    private void renameDocNode(String dDocName, String parentPath, String newName) throws RepositoryException {
        // Build the service request from the parameters
        final String serviceName = "COLLECTION_MOVE_ITEM";
        final DataBinder binder = ridcBridge.createDataBinder(serviceName);

        binder.putLocal("tohasCollectionID", "true");
        binder.putLocal("todCollectionID", getFolderCollectionIdByPath(parentPath));
        binder.putLocal("dDocName", dDocName);
        binder.putLocal("stopOnError", "true");
        // toContentName carries the new document name for the move request.
        binder.putLocal("toContentName", newName);

        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        try {
            ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            throw new RepositoryException(textFormatter.docMoveWithPathFailedForUserWithServiceAndStatusCode(this.repoName, dDocName, newName,
                                                                                                           parentPath, serviceName, idcContext.getUser(),
                                                                                                           timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new RepositoryException(textFormatter.docMoveWithPathFailedForUserWithService(repoName, dDocName, newName, parentPath, serviceName,
                                          idcContext.getUser(), timestamp), e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#renameNode(com.bea.content.ID, java.lang.String)
     */
    public Node renameNode(ID nodeId, String newName) throws RepositoryException {
        mRenameNodeTimer.start();
        try {
            debug.here();

            assert nodeId != null;
            assert newName != null;

            // Check if we have rights to do the rename
            if (!canAccessNode(null, nodeId)) {
                throw new NoSuchNodeException(textFormatter.accessDenied(this.user, nodeId.toString()));
            }

            // Look up the original node and its parent
            final Node node = getNodeWithId(nodeId);
            // The parent's path is needed both to build the target path and to invalidate its
            // cached children.
            final Node parentNode = getNodeWithId(node.getParentId());
            final String parentPath = parentNode.getPath();

            // Invalidate the cached children of the parent path
            final String nodeName = IDFactory.getStellentIdentifier(nodeId);
            // The parent's child entries are dropped before the rename request, so they are gone
            // even if it fails.
            UCMCacheHelper.invalidateChildCacheEntries(this.repoName, parentPath);

            debug.out("********************* Prepare to rename node");

            if (IDFactory.isFolder(nodeId)) {
                renameFolderNode(nodeName, parentPath, newName);
            } else {
                renameDocNode(nodeName, parentPath, newName);
            }

            // Fetch the renamed node from UCM without using or updating the cache
            final Node n = getUCMNodeWithId(nodeId, false, false).createNode();
            mRenameNodeTimer.stop();

            return n;
        } finally {
            mRenameNodeTimer.cleanup();
        }
    }

    /**
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#addNodeContent(com.bea.content.ID, com.bea.content.ID,
     *          com.bea.content.Property[])
     */
    public Node addNodeContent(ID nodeId, ID objectClassId, Property[] properties) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("addNodeContent()"));
    }

    /*
     * (non-Javadoc)
     * @see com.bea.content.spi.flexspi.ticket.NodeOperationsV2#updateProperties(com.bea.content.ID,
     * com.bea.content.Property[])
     */
    public Node updateProperties(ID nodeId, Property[] properties) throws RepositoryException {
        mUpdatePropertiesTimer.start();
        final IdcContext idcContext = getIdcContext();
        try {
            // The cached node entry is dropped before any update, so it is gone even though the
            // method then throws.
            UCMCacheHelper.invalidateNodeEntry(nodeId, this.repoName);
            if (IDFactory.isFolder(nodeId)) {
                final Node updated = getNodeWithId(nodeId);
                final String collectionId = FolderManager.getInstance(this.repoName).updateProperties(idcContext, updated, properties);

                final String originalCollectionId = IDFactory.getCollectionID(nodeId.getUid());
                // A folder property update must keep the same collection ID. Any other result is
                // treated as an internal inconsistency and thrown unchecked.
                if (!collectionId.equals(originalCollectionId)) {
                    throw new RepositoryRuntimeException("Expected " + collectionId + " to be identical to " + originalCollectionId);
                }
                final Node n = getNodeWithId(nodeId);
                mUpdatePropertiesTimer.stop();
                return n;
            }

            // Documents are reported as unsupported
            throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("updateProperties()"));
        } finally {
            mUpdatePropertiesTimer.cleanup();
        }
    }

    /**
     * Moves node srcChildNodeId to a position before node destChildNodeId below parent node. If destChildNodeId is null srcChildNodeId is moved to the end of the list of childnodes.
     * Not supported.
     *
     * @param parentNodeId
     * @param srcChildNodeId
     * @param destChildNodeId
     */
    public void orderBefore(ID parentNodeId, ID srcChildNodeId, ID destChildNodeId) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("orderBefore()"));
    }

    /**
     * Creates a new node at given parent node, with the given workflow. Not supported.
     *
     * @param parentId
     *            - node ID of the parent node
     * @param newNodeName
     *            - name of the new node
     * @param type
     *            - type of the node being created
     * @param objectClassId
     *            - ID of the object class of the node to be created
     * @param properties
     *            - array of properties to be set on the newly created node
     * @param workflowId
     *            - ID of the workflow
     * @return Node - newly create node
     * @throws RepositoryException
     *             - any repository errors
     */
    public Node createNodeWithNodeTypeAndObjectClassAndWorkflow(ID parentId, String newNodeName, int type, ID objectClassId, Property[] properties,
                                                                ID workflowId) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("createNodeWithNodeTypeAndObjectClassAndWorkflow()"));
    }

    /**
     * Creates a new node at given parent node, with the given workflow. Not supported.
     *
     * @param parentId
     *            - node ID of the parent node
     * @param newNodeName
     *            - name of the new node
     * @param type
     *            - type of the node being created
     * @param workflowId
     *            - ID of the workflow
     * @return Node - newly create node
     * @throws RepositoryException
     *             - any repository errors
     */
    public Node createNodeWithNodeTypeAndWorkflow(ID parentId, String newNodeName, int type, ID workflowId) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException(textFormatter.unsupportedOperation("createNodeWithNodeTypeAndWorkflow()"));
    }

    /**
     * Returns the UCM node of the given ID.
     *
     * If the cache may be used, the cached node is returned after an access check and a check that its
     * key property (dCollectionID for folders, dID for documents) is set. Otherwise the node meta-data is
     * fetched from UCM (VCR_FOLDER_INFO for folders, VCR_GET_DOCUMENT_BY_NAME for documents) and passed to
     * the node factory.
     *
     * @param id
     * @param useCacheForLookup - If set to true then the cache is checked first
     * @param storeInCache - If set to true then the fetched node is stored in the cache
     * @return full contents of the node returned by UCM
     * @throws RepositoryException
     */
    private UCMNode getUCMNodeWithId(ID id, boolean useCacheForLookup, boolean storeInCache) throws RepositoryException {
        // The node kind is worked out once and used for both the cache validation and the choice
        // of fetch service.
        final UCMConstants.NodeType nodeType = IDFactory.isFolder(id) ? UCMConstants.NodeType.FOLDER : UCMConstants.NodeType.DOCUMENT;

        // We may or may not look in the cache for the node, depending on the hint
        if (useCacheForLookup) {
            if (debug.ON) {
                debug.out("Checking cache for node ", id);
            }

            // Fetch from cache; throws NoSuchNodeException if access was denied
            UCMNode node = getNodeFromCache(id, repoName, true);
            if (node != null) {
                if (debug.ON) {
                    debug.out("Found cached node: ", node.getId());
                }

                // We got a hit, but the cached node must carry its key property
                if (nodeType.equals(UCMConstants.NodeType.FOLDER)) {
                    if ((node.getProperty("dCollectionID") == null) ||
                            (node.getProperty("dCollectionID").getValue() == null) ||
                            (node.getProperty("dCollectionID").getValue().getStringValue() == null)) {
                        throw new RepositoryException(textFormatter.invalidCachedNode(node.getId().toString(), "dCollectionID"));
                    }
                } else {
                    if ((node.getProperty("dID") == null) ||
                            (node.getProperty("dID").getValue() == null) ||
                            (node.getProperty("dID").getValue().getStringValue() == null)) {
                        throw new RepositoryException(textFormatter.invalidCachedNode(node.getId().toString(), "dID"));
                    }
                }

                return node;
            }

            if (debug.ON) {
                debug.out(id + " not in cache");
            }
        }

        // The cache lookup above returns null for an ID without a uid. The root therefore always
        // reaches this check, whatever useCacheForLookup is.
        final boolean isRoot = !id.hasUid();
        if (isRoot) {
            throw new NoSuchNodeException(textFormatter.repositoryRootIsNotANode(id.toString()));
        }

        final UCMNode node;
        final String uid = IDFactory.getStellentIdentifier(id);
        final DataBinder results;

        // The node kind comes only from the ID: anything IDFactory does not classify as a folder
        // is fetched as a document by dDocName.
        if (nodeType.equals(UCMConstants.NodeType.DOCUMENT)) {
            results = getVcrGetDocumentByNameDataBinder(uid);
        } else {
            results = getVcrFolderInfoDataBinder(uid);
        }

        // Nothing in this uncached path calls canAccessNode. The request runs with the caller's
        // credentials, and a service refusal surfaces as NoSuchNodeException from the fetch
        // methods.
        node = NodeFactory.createNode(this.user, results, id, this.repoName, storeInCache);
        // A null from the factory is reported as a missing node, so callers never receive a null
        // UCMNode from this method.
        if (node == null) {
            throw new NoSuchNodeException(textFormatter.noSuchNodeByID(id.toString(), this.user));
        }

        return node;
    }

    /**
     * Builds and carries out the VCR_FOLDER_INFO service used to obtain meta data for folders
     *
     * @param dCollectionId - Stellent Collection (folder) ID
     * @return - The response binder from VCR_FOLDER_INFO
     * @throws RepositoryException
     */
    private DataBinder getVcrFolderInfoDataBinder(String dCollectionId) throws RepositoryException {
        final String serviceName = "VCR_FOLDER_INFO";
        final DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("hasCollectionID", "1");
        binder.putLocal("dCollectionID", dCollectionId);

        if (binderDebug.ON) {
            BinderDebug.dumpInBinder(binder);
        }

        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        final DataBinder results;
        try {
            results = ridcBridge.executeRequest(idcContext, binder);
            if (binderDebug.ON) {
                BinderDebug.dumpOutBinder(results);
            }
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            // Every failure, whatever its status, is reported as a missing folder.
            throw new NoSuchNodeException(textFormatter.folderFetchByCollectionIdFailedForUserWithServiceAndStatusCode(this.repoName, dCollectionId,
                                                                                                                    serviceName, idcContext.getUser(),
                                                                                                                    timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new NoSuchNodeException(textFormatter.folderFetchByCollectionIdFailedForUserWithService(this.repoName, dCollectionId, serviceName,
                                          idcContext.getUser(), timestamp), e);
        }

        // Security info from this response is cached, so a following access check on the folder
        // can skip COLLECTION_INFO.
        SecurityInfoHelper.extractAndCacheSecurityInfoFromVcrFolderInfoResponseBinder(this.repoName, dCollectionId, results);
        return results;
    }

    /**
     * Builds and carries out the VCR_GET_DOCUMENT_BY_NAME service used to obtain document meta-data for a document
     *
     * @param dDocName - Stellent document ID
     * @return - The response binder from VCR_GET_DOCUMENT_BY_NAME
     * @throws RepositoryException
     */
    private DataBinder getVcrGetDocumentByNameDataBinder(String dDocName) throws RepositoryException {
        final String serviceName = "VCR_GET_DOCUMENT_BY_NAME";

        final DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("dDocName", dDocName);
        binder.putLocal("RevisionSelectionMethod", "latestReleased");

        if (binderDebug.ON) {
            BinderDebug.dumpInBinder(binder);
        }

        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        final DataBinder results;
        try {
            results = ridcBridge.executeRequest(idcContext, binder);
            if (binderDebug.ON) {
                BinderDebug.dumpOutBinder(results);
            }
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            // Every failure, whatever its status, is reported as a missing document.
            throw new NoSuchNodeException(textFormatter.docFetchByNameFailedForUserWithServiceAndStatusCode(this.repoName, dDocName, serviceName,
                                                                                                          idcContext.getUser(), timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            throw new NoSuchNodeException(textFormatter.docFetchByNameFailedForUserWithService(repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
        }

        // Security info from this response is cached, so a following access check on the document
        // can skip another request.
        SecurityInfoHelper.extractAndCacheSecurityInfoFromVcrGetDocumentByNameResponseBinder(this.repoName, dDocName, results);
        return results;
    }

    /**
     * Determine the access level of the user for a given document or folder
     *
     * @param nodeId - The UCM id of the node to be checked
     * @param securityInfo - The security info of the node
     * @return the access level
     * @throws RepositoryException - If anything goes wrong
     */
    private int getUCMAccessLevel(ID nodeId, DataObject securityInfo) throws RepositoryException {
        final IdcContext idcContext = getIdcContext();
        int access;
        try {
            // A document without security info is treated as readable
            if (!IDFactory.isFolder(nodeId) && securityInfo == null) {
                access = SecurityLevel.R.access();
            } else if (IDFactory.isFolder(nodeId) && (securityInfo.get("dSecurityGroup") == null ||
                    securityInfo.get("dSecurityGroup").equals(""))) {
                // A folder without a security group is treated as readable
                if (securityDebug.ON) {
                    securityDebug.out("No securityInfo set on folder for user " + user +
                                                   " in service response.  Assuming access granted for folder " + nodeId);
                }
                access = SecurityLevel.R.access();
            } else {
                // Retrieve the access level from the ridc bridge
                access = ridcBridge.getAccessLevel(idcContext, securityInfo);
            }
        } catch (Throwable t) {
            if (debug.ON) {
                debug.out(t.toString());
            }
            throw new RepositoryException(textFormatter.noSecurityInfoForNodeByID(nodeId.toString()), t, false);
        }

        return access;
    }

    /**
     * Retrieve security information for the given folder from UCM
     *
     * @param dCollectionId
     * @return the COLLECTION_INFO response binder
     * @throws RepositoryException
     */
    private DataBinder getFolderSecurityInfoFromUCM(String dCollectionId) throws RepositoryException {
        final String serviceName = "COLLECTION_INFO";
        DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("dCollectionID", dCollectionId);
        binder.putLocal("hasCollectionID", "1");

        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        DataBinder results;
        try {
            results = ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            if (debug.ON) {
                debug.out("Exception encountered.  Assume user " + this.user + " has no rights on folder: " + dCollectionId);
                se.printStackTrace();
            }

            final int statusCode = se.getStatusCode();
            // Any failure reading folder security is treated as no access, and the folder is
            // reported as missing.
            throw new NoSuchNodeException(textFormatter.folderFetchByCollectionIdFailedForUserWithServiceAndStatusCode(this.repoName, dCollectionId,
                                                                                                                    serviceName, idcContext.getUser(),
                                                                                                                    timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            if (debug.ON) {
                debug.out("Exception encountered.  Assume user " + this.user + " has no rights on folder: " + dCollectionId);
                e.printStackTrace();
            }
            throw new NoSuchNodeException(textFormatter.folderFetchByCollectionIdFailedForUserWithService(this.repoName, dCollectionId, serviceName,
                                          idcContext.getUser(), timestamp), e);
        }

        return results;
    }

    /**
     * Retrieve security information for a given document from UCM
     *
     * @param nodeId
     * @param dDocName
     * @return the VCR_GET_DOCUMENT_BY_NAME response binder
     * @throws RepositoryException
     */
    private DataBinder getDocumentSecurityInfoFromUCM(ID nodeId, String dDocName) throws RepositoryException {
        // This uses the same service and parameters as getVcrGetDocumentByNameDataBinder but
        // caches nothing itself. getSecurityInfoFromUCM does the caching.
        final String serviceName = "VCR_GET_DOCUMENT_BY_NAME";
        DataBinder binder = ridcBridge.createDataBinder(serviceName);
        binder.putLocal("dDocName", dDocName);
        binder.putLocal("RevisionSelectionMethod", "latestReleased");

        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        DataBinder results;
        try {
            results = ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            if (debug.ON) {
                debug.out("Exception encountered.  Assume user " + this.user + " has no rights on folder/document: " + nodeId);
                se.printStackTrace();
            }

            final int statusCode = se.getStatusCode();
            // Any failure reading document security is treated as no access, and the document is
            // reported as missing.
            throw new NoSuchNodeException(textFormatter.docFetchByNameFailedForUserWithServiceAndStatusCode(this.repoName, dDocName, serviceName,
                                                                                                          idcContext.getUser(), timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            if (debug.ON) {
                debug.out("Exception encountered.  Assume user " + this.user + " has no rights on folder/document: " + nodeId);
                e.printStackTrace();
            }

            throw new NoSuchNodeException(textFormatter.docFetchByNameFailedForUserWithService(this.repoName, dDocName, serviceName, idcContext.getUser(), timestamp), e);
        }

        return results;
    }

    /**
     * Retrieve security info for a folder or doc node from UCM
     *
     * @param nodeId
     * @return the security info, or null if it is not available for a document
     * @throws RepositoryException
     */
    private DataObject getSecurityInfoFromUCM(ID nodeId) throws RepositoryException {
        final String stellentId = IDFactory.getStellentIdentifier(nodeId);
        final DataObject securityInfo;
        if (!IDFactory.isFolder(nodeId)) {
            final DataBinder results = getDocumentSecurityInfoFromUCM(nodeId, stellentId);
            // The response is cached before its contents are checked, so it is cached even when
            // null is returned below.
            SecurityInfoHelper.extractAndCacheSecurityInfoFromVcrGetDocumentByNameResponseBinder(this.repoName, stellentId, results);

            // Document security info comes from the first VcrPropertyValues row. If that result
            // set or its rows are absent, null is returned and the document is later treated as
            // readable.
            if ((results.getResultSet("VcrPropertyValues") == null) ||
                   results.getResultSet("VcrPropertyValues").getRows() == null) {
                if (debug.ON) {
                    debug.out("VcrPropertyValues not available in results for node " + nodeId);
                }
                return null;
            }

            final DataResultSet resultSet = BinderHelper.getResultSetFromDataBinder(results, "VcrPropertyValues");
            securityInfo = resultSet.getRows().get(0);
        } else {
            final DataBinder results = getFolderSecurityInfoFromUCM(stellentId);
            SecurityInfoHelper.extractAndCacheSecurityInfoFromCollectionInfoResponseBinder(this.repoName, stellentId, results);
            // Folder security info is the whole local data of the COLLECTION_INFO response, where
            // dSecurityGroup is looked up.
            securityInfo = results.getLocalData();
        }

        return securityInfo;
    }

    /**
     * Calls COLLECTION_GET_REFERENCE with the path split into level parameters.
     *
     * @param path
     * @return the COLLECTION_GET_REFERENCE response binder
     * @throws RepositoryException
     */
    private DataBinder getContentByPath(String path) throws RepositoryException {
        final String serviceName = "COLLECTION_GET_REFERENCE";
        DataBinder binder = ridcBridge.createDataBinder(serviceName);

        // A leading slash is removed once before splitting, so "/a/b/c" is sent as level0=a,
        // level1=b, level2=c. A path of "//a" keeps one slash and produces an empty level0.
        // String.split drops trailing empty strings, so a trailing slash adds no extra level.
        if (path.startsWith("/")) {
            path = path.replaceFirst("/", "");
        }

        final String[] spath = path.split("/");
        for (int i = 0; i < spath.length; i++) {
            final String segment = spath[i];
            binder.putLocal("level" + i, segment);
        }

        final Date timestamp = new Date();
        final IdcContext idcContext = getIdcContext();
        DataBinder db;
        try {
            db = ridcBridge.executeRequest(idcContext, binder);
        } catch (final ServiceException se) {
            final int statusCode = se.getStatusCode();
            if (debug.ON) {
                debug.out("ServiceException encountered: ", se);
            }

            // Any service status becomes NoSuchNodeException here, while a client-side failure
            // becomes a plain RepositoryException. The message carries the path after its leading
            // slash was stripped.
            throw new NoSuchNodeException(textFormatter.folderFetchByPathFailedForUserWithServiceAndStatusCode(this.repoName, path, serviceName,
                                                                                                            idcContext.getUser(), timestamp, statusCode), se);
        } catch (final IdcClientException e) {
            if (debug.ON) {
                debug.out("IdcClientException encountered: ", e);
            }
            throw new RepositoryException(textFormatter.folderFetchByPathFailedForUserWithService(repoName, path, serviceName, idcContext.getUser(), timestamp), e);
        }

        return db;
    }

    /**
     * Return a new IdcContext
     * @return new IdcContext instance specific to this SPI
     */
    private IdcContext getIdcContext() {
        try {
            // A new context is obtained for each call from the stored repository name and
            // credentials. Several are often requested within one operation.
            return contextFactory.getIdcContext(this.repoName, this.user, this.pw);
        } catch (RepositoryException e) {
            // The checked exception is wrapped, so callers see the unchecked
            // RepositoryRuntimeException.
            throw new RepositoryRuntimeException(e);
        }
    }
}
