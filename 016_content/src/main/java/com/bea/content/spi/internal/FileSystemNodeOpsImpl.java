package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryHelper;
import com.bea.content.BinaryValue;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.federated.internal.FileSystemHelper;
import com.bea.content.federated.internal.delegate.VCRObjectHelper;
import com.bea.content.internal.server.common.PropertyType;
import com.bea.content.internal.server.common.SizeInputStream;
import com.bea.content.repo.i18n.FileRepoExceptionTextFormatter;
import com.bea.content.spi.ObjectClassOps;
import com.bea.p13n.util.debug.Debug;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Properties;

/**
 *
 * The File System Repository impl of NodeOps.
 *
 */
public class FileSystemNodeOpsImpl extends BaseFileSystemNodeOpsImpl {

    private static final long serialVersionUID = 819928317661L;
    private static final Debug DEBUG = Debug.getInstance(FileSystemNodeOpsImpl.class);
    private static final Debug debugTrace = Debug.getInstance(FileSystemNodeOpsImpl.class.getName()+".trace");
    private static final FileRepoExceptionTextFormatter textFormatter =
            new FileRepoExceptionTextFormatter();

    public FileSystemNodeOpsImpl(Credentials credentials, Properties properties,
                                 RepositoryId repositoryId)
    {
        super(credentials, properties, repositoryId);
    }

    /**
     * Updates the properties of an existing node.
     * @param nodeId The ID of the node being updated
     */
    public Node updateProperties(ID nodeId, Property[] properties)
            throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException {
        // The stored node is passed as both old and new, so no name change is seen. Only the
        // binary name and dirty flag decide whether the file is replaced.
        Node n = getNode(nodeId);
        return updateProperties(n, n, properties, false);
    }

    /**
     * Creates a new Node in the specified path.
     */
    public Node createNodeWithNodeType(ID parentId, String newNodeName, int type) 
            throws AuthorizationException, NodeExistsException, RepositoryException {
        debugTrace.here();
        return createNode(parentId, newNodeName, type, null);
    }

    /**
     * Creates a new node and associates an object class and properties
     *
     * @param parentId          identifies the object above the one being created
     * @param type              0=folder node, 1=content node
     * @param properties        the properties to be set for the node
     * @return                  the new node
     */
    public Node createNodeWithNodeTypeAndObjectClass(ID parentId, String newNodeName, int type, ID objectClassId, Property[] properties)
            throws AuthorizationException, NodeExistsException, NoSuchObjectClassException, RepositoryException {
        debugTrace.here();
        validateProperties(properties);
        return createNodeWithNodeTypeAndObjectClassAndWorkflow(parentId, newNodeName, type, objectClassId, properties, null);
    }

    public Node createNodeWithNodeTypeAndObjectClassAndWorkflow(ID parentId, String name, int type, ID objectClassId, Property[] properties, ID workflowId)
                throws AuthorizationException, NodeExistsException, NoSuchObjectClassException, RepositoryException {
        debugTrace.here();
        boolean hasProperties = (properties != null) && (properties.length > 0);
        if (hasProperties) {
            // Properties are mapped onto the object class before validation, so the binary count
            // checked there is the mapped one.
            properties = VCRObjectHelper.mapPropertiesFromObjectClass(objectClassId, properties);
            validateProperties(properties);
        }
        String filePath = null;
        // createFSRFolder and createFSRBinaryNode read the fsh field directly, so it must be set
        // before they run.
        fsh = getFileSystemHelper();
        BinaryValue bv = null;
        if (hasProperties) {
            bv = FileSystemHelper.getBinaryValue(properties);
        }
        try {
			Node parent = getParent(parentId);
			// A folder with a binary value is refused before anything touches the disk. A content
			// node without a binary value creates no file, and filePath stays null.
			if (isFolder(type, objectClassId)) {
			    if ( hasProperties && bv != null) {
			        throw new RepositoryException("Folders cannot have binary properties");
			    } 
			    filePath = createFSRFolder(parent, name);
			}
			else if (hasProperties && bv != null) {
			    filePath = createFSRBinaryNode(parent, name, bv);
			}
			// use the name of the created file or folder as the node name
			if (filePath != null) {
			    File file = new File(filePath);
			    name = file.getName();
			}
			// The file is created before the metadata node. If this or anything after it fails,
			// the catch removes the file again.
			Node returnNode = super.createNodeWithNodeTypeAndObjectClassAndWorkflow(parentId, name, type, objectClassId, properties, workflowId);
			if (DEBUG.ON) {
			    DEBUG.out("Created node ", (returnNode !=null ? returnNode.getPath() : " FAILED"));
			}
			return returnNode;			
        } catch (Exception e) {
            if (filePath != null) {
                getFileSystemHelper().removeFile(filePath);
            }
            // Every exception, including AuthorizationException and NodeExistsException, reaches
            // the caller wrapped in RepositoryException.
            throw new RepositoryException(e);
        }
    }

    public Node createNodeWithNodeTypeAndWorkflow(ID parentId, String newNodeName, int type, ID workflowId)
            throws AuthorizationException, NodeExistsException, RepositoryException {
        debugTrace.here();
        if (DEBUG.ON)
            DEBUG.out("ParentId : "+parentId+", name :"+newNodeName+",type :"+type);

        // Type 1 is a content node, and no child may be created under it. When getParent returns
        // null, the check is skipped.
        Node parent = getParent(parentId);
        // content nodes cannot have children
        if ((parent != null) && parent.getType()==1)
            throw new RepositoryException(textFormatter.contentChildError());
        return createNodeWithNodeTypeAndObjectClassAndWorkflow(parentId, newNodeName, type, null, null, workflowId);
    }

    /**
     * Adds content to an already existing node.
     *
     * @param properties        node properties
     */
    public Node addNodeContent(ID nodeId, ID objectClassId, Property[] properties)
            throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException {
       return internalAddNodeContent(nodeId, objectClassId, properties, false);
    }

    /**
     * With fsOnly true, only the file system and the in-memory node are updated, and the caller
     * persists the node. Folders are rejected because binary content needs a content node.
     */
    private Node internalAddNodeContent(ID nodeId, ID objectClassId, Property[] properties, boolean fsOnly)
            throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException {
        if (DEBUG.ON) {
            DEBUG.out("NodeId : "+nodeId+", name :"+", objectClass : "+objectClassId+", properties:"+Arrays.toString(properties));
        }
        Node n = getNode(nodeId);
        //binary content can only be added to a content node
        if (isFolder(n))
            throw new RepositoryException(textFormatter.hierarchyTypeError());
        FileSystemHelper.validateObjectClassPropDefs(getObjectClassPropertyDefinitions(objectClassId));


        BinaryValue bv = FileSystemHelper.getBinaryValue(properties);

        String name = n.getName();
        if ((bv != null) && (bv.getName() != null)) {
            name = bv.getName();
            checkFileName(name);
            Node parent = null;
            ID id = n.getParentId();
            if (id !=null && id.hasUid())
                parent = getNode(id);
            // A changed file name on a content node is refused while management is enabled.
            // Otherwise it is refused when a file of that name already exists in the parent, so an
            // upload never overwrites another file.
            if ((!name.equals(n.getName())) && 
                (isManagementEnabled() && n.getType() == 1))
                throw new RepositoryException(textFormatter.manageRenameError());
            else if ((!name.equals(n.getName())) && getFileSystemHelper().checkFileExistence(parent, bv.getName())) {
                // if the file system name has changed, then don't overwrite
                throw new RepositoryException(textFormatter.fileExistsUploadError(bv.getName()));
            }
        }
        String originalFilePath = getOrigFile(n);
        // a temporary file to allow for cleanup if create fails, we manually add an extension as to
        // not blow away any file with this name that exists on the system.
        String tempFilePath = null;
        String newFilePath = null;
        // these must be closed after the file stream is opened and before the file is renamed, removed or updated
        SizeInputStream sizeInputStream = null;
        DigestInputStream digestInputStream = null;
        InputStream inputStream = null;
        DEBUG.out("Add Node Content");   
        try {
            if ( (bv != null) && (bv.getName() != null) ) {
                inputStream = bv.getValue();
                if ((originalFilePath != null) && (inputStream != null)) {
                    // The original file is moved aside rather than overwritten, so the catch block
                    // can rename it back if the copy or metadata update fails. The finally block
                    // deletes the temp path.
                    tempFilePath = originalFilePath +"_#!temp!#";
                    getFileSystemHelper().renameFile(originalFilePath, tempFilePath);
                }
                if (inputStream != null) {
                    Node parent = null;
                    if ((n.getParentId() != null) && (n.getParentId().getUid() != null))
                        parent = getNode(n.getParentId());
                    // get some containers to wrap the input stream so that
                    // the file size and checksum can be computed during the copy.
                    // The checksum is comupted by an MD5 hash.
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    digestInputStream = new DigestInputStream(inputStream, digest);
                    sizeInputStream = new SizeInputStream(digestInputStream);
                    // do the copy.
                    newFilePath = getFileSystemHelper().createFile(parent, bv.getName(), sizeInputStream);
                    DEBUG.out("Should have a file now at path: ", newFilePath);
                    // Size and checksum are complete only once createFile has read the whole
                    // stream through both wrappers.
                    long binarySize = sizeInputStream.getSize();
                    String checksum = BinaryHelper.getChecksum(digest);
                    getFileSystemHelper().prepareBinaryValue(bv, checksum, binarySize);
                }
            } 
            // if the file system name was updated, so should be the BEA-managed content repository name
            if (!n.getName().equals(name)) {
                // With fsOnly the new name is kept only on the in-memory node, and the caller
                // persists it.
                if (!fsOnly) {
                    super.renameNode(nodeId, name);
                } else {
                    n.setName(name);
                }
            }     
            if (!fsOnly) {
                n = super.addNodeContent(nodeId, objectClassId, properties);
            } else {
                FileSystemObjectClassOpsImpl fsocoi = new FileSystemObjectClassOpsImpl(credentials, this.properties, repositoryId);
                n.setObjectClass(fsocoi.getObjectClass(objectClassId));
                n.setProperties(properties);
            }
            DEBUG.out("Added node content ", (n !=null ? n.getPath() : " FAILED"));
        } catch (Exception e) {
            DEBUG.out(e);
            if (newFilePath != null)
                getFileSystemHelper().removeFile(newFilePath);
            if (tempFilePath != null)
                getFileSystemHelper().renameFile(tempFilePath, originalFilePath);
            throw new RepositoryException(e);
        } finally {
            // close the streams and remove the temp file if we have nothing to fall back on.
            try {
                // Streams close from the outermost wrapper inward. A close failure replaces any
                // exception thrown by the try block.
                if (sizeInputStream != null)
                    sizeInputStream.close();
                if (digestInputStream != null)
                    digestInputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException io) {
                throw new RepositoryException(io);
            }
            if (tempFilePath != null)
                getFileSystemHelper().removeFile(tempFilePath);
        }
        return n;
    }

    /**
     * Removes content from the node content.
     */
    public Node removeNodeContent(ID nodeId)
            throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException {
        return internalRemoveNodeContent(nodeId, false);
    }

    /**
     * With fsOnly true, object class and properties are cleared only on the returned node, and
     * persistence is left to the caller.
     */
    public Node internalRemoveNodeContent(ID nodeId, boolean fsOnly)
            throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException {
        DEBUG.out("NodeId : ", nodeId);
        // Get the current value of the node and the content file
        Node n = getNode(nodeId);
        if (isFolder(n))
            throw new RepositoryException(textFormatter.hierarchyTypeError());
        // The binary value is read before the content is removed, so the file check below sees the
        // properties the node had before removal.
        BinaryValue bv = FileSystemHelper.getBinaryValueNoError(n.getProperties());
        if (!fsOnly) {
            n = super.removeNodeContent(nodeId);
        } else {
            n.setObjectClass(null);
            n.setProperties(null);
        }
        // only remove the file if it is associated with a binary value
        if ( (bv != null) && (bv.getName() != null) ) {
            DEBUG.out("Removing File : ", getFileSystemHelper().getNodeFilePath(n));
            getFileSystemHelper().removeFile(getFileSystemHelper().getNodeFilePath(n));
        }
        return n;
    }

    /**
     * Save only updates the values of (certain attributes of) an existing node.
     */
    public Node save(Node node)
            throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException {
        // The workflow status is taken from the incoming node before saveContentNode may return
        // another node object, and it is set again afterwards.
        int newWorkflowStatus = node.getWorkflowStatus();
        ID nodeId = node.getId();
        Node oldNode = getNode(nodeId);
        // Validation runs before any file is touched, so a refused change leaves disk and metadata
        // as they were.
        validateNodeChange(oldNode, node);
        // The type is decided from the incoming node and set on the result of super.save, so the
        // returned node reports folder (0) or content (1) as decided here.
        int nodeType;
        if (isFolder(node)) {
            saveFolder(oldNode, node);
            nodeType = 0;
        } else {
            // since this can change a folder to a content node, we need to handle it explicity here
            node = saveContentNode(oldNode, node);
            nodeType = 1;
        }
        node.setWorkflowStatus(newWorkflowStatus);
        DEBUG.out("Calling super.save of node: ", node);
        node = super.save(node);
        node.setType(nodeType);
        return node;
    }

    /** 
     *  Handle the renaming or updating of content nodes.  The interface allows for changing a folder into 
     *  a content node or removing an object class from an existing content node, effectively transforming
     *  it into a folder
     * @param oldNode       node before this action
     * @param node          modified node at time of save
     * @return              updated node
     */
    private Node saveContentNode(Node oldNode, Node node) throws RepositoryException {
        ObjectClass oc = node.getObjectClass();
        ID nodeId = node.getId();
        // attempt to change a content node to a folder node should remove it's object class
        // so we should eliminate the associated file
        if (oc == null) {
            // Content is removed only when the old node held content. The metadata change is saved
            // by the caller.
            if (!isFolder(oldNode)) {
                DEBUG.out("Removing node content.");
                // only the file system side is updated here; the metadata is saved by the caller
                internalRemoveNodeContent(nodeId, true);
            }
            getFileSystemHelper().removeFile(oldNode);
        }
        // object class is associated with the node, so we check for updating or adding content and metadata
        // if no properties exist, then this should have a folder node type so we remove the content
        else {
            Property[] newProps = node.getProperties();
            // An object class with no properties is treated like a folder, so the content file is
            // removed.
            if ( newProps == null || newProps.length == 0 ) {
                internalRemoveNodeContent(nodeId, true);
                getFileSystemHelper().removeFile(oldNode);
            } else {
                VCRObjectHelper.mapPropertiesFromObjectClass(node.getObjectClass().getId(), node.getProperties());   
                // An old node without an object class had no content yet, so this is an add rather
                // than an update.
                if (oldNode.getObjectClass() == null) {
                    node = internalAddNodeContent(nodeId, node.getObjectClass().getId(), node.getProperties(), true);
                    DEBUG.out("added node content", node);
                } 
                else {
                    // A rename takes a separate path that updates the binary only on the file
                    // system. save then persists the result through super.save.
                    if (!oldNode.getName().equals(node.getName())) {
                        node = updatePropertiesRenameNode(oldNode, node);
                    }
                    else {
                        node = updateProperties(oldNode, node, node.getProperties(), true);
                    }
                    DEBUG.out("updated node properties, node name: ", node.getName());
                }
            }
        }
        return node;
    }

    private void saveFolder(Node oldNode, Node node) throws RepositoryException {
            simpleRenameFile(oldNode, node);
    }
    
    /**
     * This returns null when the name is unchanged. Otherwise the file is renamed only if it
     * exists.
     */
    private File simpleRenameFile(Node oldNode, Node newNode) throws RepositoryException {
        String newName = newNode.getName();
        String oldName = oldNode.getName();
        if (newName.equals(oldName)) {
            // nothing to do
            return null;
        }
        checkFileName(newName);
        return getFileSystemHelper().renameFileIfExists(oldNode, newName);
    }
    
    /**
     * Renames a node.  The only scenario that is still unsupported is when changing to a filename that already exists.
     */
    public Node renameNode(ID nodeId, String newName)
            throws AuthorizationException, NoSuchNodeException, RepositoryException {
        DEBUG.out("Renaming node, new node name : ", newName);
        return internalRenameNode(nodeId, newName, false);
    }

    private Node internalRenameNode(ID nodeId, String newName, boolean fsOnly)
            throws AuthorizationException, NoSuchNodeException, RepositoryException {
        checkFileName(newName);
        Node node = getNode(nodeId);
        String originalFilePath = getOrigFile(node);
        DEBUG.out("Original file path: "+originalFilePath);
        // Content nodes cannot be renamed while management is enabled; folders can.
        if (isManagementEnabled() && !isFolder(node)) {
            throw new RepositoryException(textFormatter.manageRenameError());
        }
        // A node without an object class is renamed directly in metadata and, if a file exists, on
        // disk.
        if (node.getObjectClass() == null) {
            if (!fsOnly) {
                node = super.renameNode(nodeId, newName);
            }
            getFileSystemHelper().renameFileIfExists(node, newName);
            // we need to update this name manually after something is renamed
            node.setName(newName);
            return node;
        }
        // For a node at "/docs/old.txt" the target is "/docs/new.txt", resolved under the helper's
        // root directory. An existing file there aborts the rename before anything changes.
        String parentPath = PathHelper.getLineage(node.getPath());
        String newPath = PathHelper.addLast(parentPath, newName);
        File newFile = new File(getFileSystemHelper().getFilePath(), newPath);
        if (newFile.exists()) {
            throw new RepositoryException(textFormatter.renameExistsError(newName, newFile.getAbsolutePath()));
        }
        BinaryValue bv = null;
        Property[] props = null;
        if (isContent(node.getType())) {
            props = node.getProperties();
            bv = FileSystemHelper.getBinaryValue(props);
        }
        // if a binary file has been set, then assume it is the current properties
        // and rename it along with the node.
        if ((bv != null) && (bv.getName() != null)) {
            DEBUG.out("currently uploaded file : ", bv.getName());
            // The binary value carries the file name, so it is renamed and re-prepared with its
            // stored checksum and size. It is then saved with the node before the file itself is
            // renamed.
            bv.setName(newName);
            getFileSystemHelper().prepareBinaryValue(bv, bv.getChecksum(), bv.getSize());
            node.setProperties(props);
            node.setName(newName);
            if (!fsOnly) {
                node = super.save(node);
                if (DEBUG.ON) {
                    DEBUG.out("Original node name: ", originalFilePath);
                    DEBUG.out("Rename node to : "+node.getName()+", path : "+node.getPath());
                }            
            }
            if (originalFilePath != null) {
                File originalFile = new File(originalFilePath);
                // The new file stays in the original file's directory; only the last path segment
                // changes.
                String newFilePath = new File(originalFile.getParent(), newName).getAbsolutePath();
                getFileSystemHelper().renameFile(originalFilePath, newFilePath);
            }
        } else {
            if (originalFilePath != null) {
                File originalFile = new File(originalFilePath);
                String newFilePath = new File(originalFile.getParent(), newName).getAbsolutePath();
                getFileSystemHelper().renameFile(originalFilePath, newFilePath);
            }
            DEBUG.out("No binary value uploaded, simply renaming.");
            if (fsOnly) {
                node.setName(newName);
            } else {
                node = super.renameNode(nodeId, newName);
            }
        }
        return node;
    }

    /**
     * Create a copy of the source and place it given the destination parent node or destination path
     * @param sourceId        ID of the source node
     */
    public Node copyNode(ID sourceId, ID destinationId)
            throws AuthorizationException, NoSuchNodeException, RepositoryException {
        Node sourceNode = getNode(sourceId);
        Node destinationNode = null;
        // A destination with a null or empty uid means the repository's root directory.
        if ((destinationId.getUid() != null) && (destinationId.getUid().length() > 0))
            destinationNode = getNode(destinationId);
        // don't copy the source into a content node
        if ((destinationNode != null) && (destinationNode.getType() == 1))
            throw new RepositoryException(textFormatter.copyBelowContentError());
        // File paths are taken before the metadata operation, while the source node still has its
        // old location.
        String sourcePath = getFileSystemHelper().getNodeFilePath(sourceNode);
        String destinationPath = (destinationNode == null) ?
            getFileSystemHelper().getFilePath().getAbsolutePath() :
            getFileSystemHelper().getNodeFilePath(destinationNode);
        DEBUG.out("sourcePath : ", sourcePath);
        DEBUG.out("destinationPath : ", destinationPath);
        try {
            // The file tree is copied before the metadata. If the copy fails, no metadata copy is
            // made.
            getFileSystemHelper().deepCopyFile(sourcePath, destinationPath);
        } catch (IOException e) {
            throw new RepositoryException(textFormatter.copyFailError(), e);
        }
        return super.copyNode(sourceId, destinationId);
    }

    public Node moveNode(ID sourceId, ID destinationId)
            throws AuthorizationException, NoSuchNodeException, RepositoryException {
        if (DEBUG.ON)
            DEBUG.out("in moveNode() : "+sourceId+", "+destinationId);
        Node sourceNode = getNode(sourceId);
        Node destinationNode = null;
        if ((destinationId.getUid() != null) && (destinationId.getUid().length() > 0))
            destinationNode = getNode(destinationId);
        // don't move the source into a content node
        if ((destinationNode != null) && (destinationNode.getType() == 1))
            throw new RepositoryException(textFormatter.moveBelowContentError());
        String sourcePath = getFileSystemHelper().getNodeFilePath(sourceNode);
        String destinationPath = (destinationNode == null) ?
            getFileSystemHelper().getFilePath().getAbsolutePath() :
            getFileSystemHelper().getNodeFilePath(destinationNode);
        // Here the metadata moves first and the file second. A failed file move is reported after
        // the metadata has already moved.
        Node returnNode = super.moveNode(sourceId, destinationId);
        try {
            getFileSystemHelper().moveFile(sourcePath, destinationPath);
        } catch (IOException e) {
            throw new RepositoryException(textFormatter.moveFailError(), e);
        }
        return returnNode;
    }

    protected PropertyDefinition[] getObjectClassPropertyDefinitions(ID objectClassId) throws RepositoryException {
        ObjectClassOps ocops = new FileSystemObjectClassOpsImpl(credentials, properties, repositoryId);
        return ocops.getPropertyDefinitions(objectClassId);
    }

    /**
     * The helper is created lazily once and cached in the fsh field, which other methods read
     * directly.
     */
    protected FileSystemHelper getFileSystemHelper() throws RepositoryException {
        if (fsh == null)
            fsh = new FileSystemHelper(repositoryId.getName(), properties);
        return fsh;
    }

    private Node updateProperties(Node origNode, Node n, Property[] properties, boolean fsOnly)
            throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException,
            RepositoryException  {
        DEBUG.out("Node path ", n.getPath());
        // A binary update happens only when the uploaded name differs from the node name, or when
        // the names match and the dirty flag is set.
        BinaryValue bv = FileSystemHelper.getBinaryValueNoError(properties);
        boolean updateBinary = false;
        // if a new file has been uploaded, i.e. it isn't null or in the node,
        // then we must update the whole file system content.  Check to make
        //  sure it is a different file.
        if ((bv != null) && (bv.getName() != null)) {
            Node parent = null;
            if ((n.getParentId() != null) && (n.getParentId().getUid() != null) &&
                    (n.getParentId().getUid().length() > 0)) {
                parent = getNode(n.getParentId());
            }
            if (!bv.getName().equals(n.getName())) {
                DEBUG.out("New file to update or rename");
                updateBinary = true;
                validateNewContent(bv.getName(), origNode, n, parent);
            } else {
                // if the file didn't change, but the dirty flag is set, we replace the file.
                updateBinary = FileSystemHelper.isBinaryDirty(properties);
                DEBUG.out("Same file, dirty flag "+updateBinary);
            }
        }
        if (updateBinary) {
            n = updateBinary(origNode, n, bv, properties, fsOnly);
            DEBUG.out("updateBinary, node: ", n);
        } else {
            // With fsOnly and no binary change, nothing is persisted here; the caller saves the
            // node.
            if (!fsOnly) {
                DEBUG.out("No binary update required");
                n = super.updateProperties(n.getId(), properties);
                DEBUG.out("update properties, node: ", n);
            }
        }
        return n;
    }

    private Node updateBinary(Node origNode, Node n, BinaryValue bv, Property[] properties, boolean fsOnly)
            throws RepositoryException {
        FileSystemHelper fsh = getFileSystemHelper();
        String originalFilePath = getOrigFile(origNode);
        DEBUG.out("original file path", originalFilePath);
        
        // The temp suffix marks a file moved aside by an update that has not finished. Refusing
        // here keeps a second update from treating that copy as the live file.
        if ((originalFilePath != null) && originalFilePath.contains("_#!temp!#")) {
            throw new RepositoryException("Encountered temp file when expecting a valid file");
        }
        boolean nodeNameChange = !origNode.getName().equals(n.getName());
        boolean nodeNameNotBinName = !n.getName().equals(bv.getName());
        Node parent = null;
        if ((n.getParentId() != null) && (n.getParentId().hasUid()))
            parent = getNode(n.getParentId());
        String newFilePath = null;
        File tmpFile = null;
        boolean recoverOriginal = false;
        try {
            if (bv != null) {
                String bvName = bv.getName();
                // When the node name changed, the file is written under the new node name rather
                // than the uploaded file's name.
                bvName = nodeNameChange ? n.getName() : bvName;
                // rename the old file with a temp name so that we can delete it if this succeeds
                // or recover it otherwise
                if (!nodeNameChange && originalFilePath != null && bv.getValue() != null) {
                    String tempFilePath = originalFilePath + "_#!temp!#";
                    tmpFile = fsh.renameFile(originalFilePath, tempFilePath);
                }
                InputStream is = bv.getValue();
                // if a new file wasn't uploaded and the node's name changed, then just grab the existing content for the new rename
                if (is == null && nodeNameChange && nodeNameNotBinName) {
                    Property binProp = origNode.getPrimaryProperty();
                    is = origNode.getPropertyBytes(binProp.getId());
                }
                // if a file was uploaded or if the name of the node changed
                // we need to copy over the contents to a new location
                if (is != null) {
                    newFilePath = writeInputStream(is, parent, bvName, bv);
                }
                // The original file is dropped only when the node was renamed to a name other than
                // the binary's, and only after the copy above.
                if (nodeNameChange && nodeNameNotBinName) { 
                    // the content has been copied to the new name, so remove the original file
                    if (originalFilePath!= null) {
                        fsh.removeFile(originalFilePath);
                    }
                }
                // The metadata name follows the binary's name whenever they differ. With fsOnly
                // only the in-memory node is renamed.
                if ( (bv.getName() != null) && (!bv.getName().equals(n.getName())) ) {
                    if (!fsOnly) {
                        DEBUG.out("Calling super.renameNode() with " , bvName);
                        super.renameNode(n.getId(), bvName);
                    } else {
                        n.setName(bvName);
                    }
                }
            }
            DEBUG.out("Update properties");
            if (!fsOnly) {
                return super.updateProperties(n.getId(), properties);
            } else {
                return n;
            }
        } catch (Exception e) {
            DEBUG.out(e);
            // This is set before rethrowing, so the finally block restores the moved-aside
            // original and drops the partial new file.
            recoverOriginal = true;
            throw new RepositoryException(e);
        } finally {
            // tmpFile is set only on the unchanged-name path, so recovery applies only there.
            if (tmpFile != null) {
                recoverFile(tmpFile, newFilePath, fsh, recoverOriginal, originalFilePath);
            }
        }
    }

    /**
     * This reads the fsh field directly, so getFileSystemHelper must have run first; updateBinary
     * does that. The binary value is renamed to bvName and its size and checksum are set from the
     * copy.
     */
    private String writeInputStream(InputStream inputStream, Node parent, String bvName, BinaryValue bv) throws Exception {
        DEBUG.out("Writing InputStream");
        checkFileName(bvName);
        String newFilePath = null;
        SizeInputStream sizeInputStream = null;
        DigestInputStream digestInputStream = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digestInputStream = new DigestInputStream(inputStream, digest);
            sizeInputStream = new SizeInputStream(digestInputStream);
            newFilePath = fsh.createFile(parent, bvName, sizeInputStream);
            DEBUG.out("New file path: " + newFilePath);
            long binarySize = sizeInputStream.getSize();
            String checksum = BinaryHelper.getChecksum(digest);
            bv.setName(bvName);
            fsh.prepareBinaryValue(bv, checksum, binarySize);
        } finally {
            if (sizeInputStream != null)
                    sizeInputStream.close();
                if (digestInputStream != null)
                    digestInputStream.close();
                if (inputStream != null)
                    inputStream.close();
            
        }
        return newFilePath;
    }

    private void recoverFile(File tmpFile, String newFilePath, FileSystemHelper fsh, boolean recoverOriginal, String originalFilePath) throws RepositoryException {
        String tmpFilePath = tmpFile.getAbsolutePath();
        // On success the moved-aside original is deleted. On failure the new file is removed
        // first, so the rename back to the original path does not collide with it.
        if (!recoverOriginal) {
            DEBUG.out("Delete temp file: "+tmpFilePath);
            fsh.removeFile(tmpFilePath);
        } else {
            if (newFilePath != null) {
                DEBUG.out("Remove newly created file");
                fsh.removeFile(newFilePath);
            }
            DEBUG.out("Restore old file, rename "+tmpFilePath+" to "+originalFilePath);
            fsh.renameFile(tmpFilePath, originalFilePath);
        }
    }
    
    /**
     * This is true only when the property is present and its value parses as "true", ignoring
     * case.
     */
    private boolean isManagementEnabled() {
        return (properties.get("MANAGEMENT_ENABLED") != null) &&
                Boolean.parseBoolean((String)properties.get("MANAGEMENT_ENABLED"));
    }
    
    /**
     * A null array passes. Type -1 (undefined) is rejected, and at most one property may have type
     * 5 (binary).
     */
    private void validateProperties(Property[] properties) throws RepositoryException {
        System.err.println("Properties: ");
        if (properties != null) {
            int numBin = 0;
            for (Property prop : properties) {
                System.err.println("\t "+prop.getName()+", type: "+prop.getType()+"\t "+PropertyType.getTypeString(prop.getType()));
                // -1 is the undefined property type
                if (prop.getType() == PropertyDefinition.UNDEFINED) {
                    throw new RepositoryException("Properties should not be undefined at this point");
                }
                // 5 is the binary property type
                if (prop.getType() == PropertyDefinition.BINARY) {
                    ++numBin;
                }
                if (numBin > 1) {
                    throw new RepositoryException(textFormatter.multipleBinaryError());
                }
            }
        }
    }
    
    /**
     * A folder is never created over an existing file or folder of that name in the parent.
     */
    private String createFSRFolder(Node parent, String name) throws RepositoryException {
        DEBUG.out("Creating folder " + name);
        checkFileName(name);
        if (!fsh.checkFileExistence(parent, name)) {
            return fsh.createFolder(parent, name);
        }
        throw new RepositoryException("Folder " + name + " already exists");
    }
    
    /**
     * The binary value's name, not the node name, becomes the file name. An existing file of that
     * name, or a missing stream or name, aborts before anything is written. The streams are closed
     * even on failure.
     */
    private String createFSRBinaryNode(Node parent, String name, BinaryValue bv) throws IOException, NoSuchAlgorithmException, RepositoryException {
        if (DEBUG.ON)
            DEBUG.out("Creating binary file with same node name ", name);
        SizeInputStream sizeInputStream = null;
        DigestInputStream digestInputStream = null;
        InputStream inputStream  = null;
        String fileName = null;
        try {
            if ( (bv != null) && (bv.getName() != null) ) {
                name = bv.getName();
                inputStream = bv.getValue();
                if (DEBUG.ON) {
                    DEBUG.out("Binary value name: ", name);
                    DEBUG.out("Input Stream: ", (inputStream != null ? inputStream.available() : " NULL"));
                }
                checkFileName(name);
                if(fsh.checkFileExistence(parent, name))
                    throw new RepositoryException(textFormatter.fileExistsError(name));
            } else {
                if(DEBUG.ON)
                DEBUG.out("Binary value or binary value name is null", bv);
            }
            if ( inputStream != null && name!=null ) {
                // get some containers to wrap the input stream so that
                // the file size and checksum can be computed during the copy.
                // The checksum is comupted by an MD5 hash.
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digestInputStream = new DigestInputStream(inputStream, digest);
                sizeInputStream = new SizeInputStream(digestInputStream);
                // do the copy.
                fileName = getFileSystemHelper().createFile(parent, name, sizeInputStream);
                long binarySize = sizeInputStream.getSize();
                String checksum = BinaryHelper.getChecksum(digest);
                getFileSystemHelper().prepareBinaryValue(bv, checksum, binarySize);
            } else {
                throw new RepositoryException("Failed to get InputStream, or name is null.  Cannot create file");
            }
        } finally {
            try {
                if (sizeInputStream != null)
                    sizeInputStream.close();
                if (digestInputStream != null)
                    digestInputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                throw new RepositoryException(e);
            }
        }
        return fileName;
    }
    
    /**
     * Every name that becomes a file name under the repository directory goes through here, and it
     * must run before any create or rename.
     */
    private static void checkFileName(String name) throws RepositoryException {
        if (name == null) {
            return;
        }
        // A name is accepted only as a single path segment. File.getName() keeps just the last
        // segment, so "a/b.txt" yields "b.txt" and is rejected, as are "." and "..". A null name
        // passes unchecked.
        if (!new File(name).getName().equals(name) || ".".equals(name) || "..".equals(name)) {
            throw new RepositoryException("Invalid file name: " + name);
        }
    }

    /**
     * The target name is the new node name when the node is being renamed, otherwise the uploaded
     * file name. For node path "/docs/a.txt" and target "b.txt", the node checked is
     * "/docs/b.txt". Both an existing file and an existing node there abort.
     */
    private void validateNewContent(String bvName, Node origNode, Node newNode, Node parent) throws RepositoryException {
        String newName = newNode.getName();
        String oldName = origNode.getName();
        boolean nameChange = !oldName.equals(newName);
        String fname = (nameChange ? newName : bvName);
        if(getFileSystemHelper().checkFileExistence(parent, fname))
            // if the file system name has changed, then don't overwrite
            throw new RepositoryException(textFormatter.fileExistsUploadError(bvName));
        String parentPath = PathHelper.removeLast(newNode.getPath());
        String path = parentPath + "/" + fname;
        if (nodeExists(path)) {
            throw new RepositoryException(textFormatter.nodeUpdateError(bvName));
        }
    }
    
    /**
     * Content nodes cannot be renamed while management is enabled, and properties must pass
     * validateProperties. The type check applies only when the old node is a folder whose object
     * class name changes. If the new node still counts as a folder but carries an object class and
     * its primary property holds a binary value, the change is refused.
     */
    private void validateNodeChange(Node oldNode, Node node) throws RepositoryException {
        boolean nameChanged = !oldNode.getName().equals(node.getName());
        if (isManagementEnabled() && nameChanged && !isFolder(oldNode)) {
            // content nodes cannot be renamed when management is enabled
            throw new RepositoryException(textFormatter.manageRenameError());
        }
        this.validateProperties(node.getProperties());
        ObjectClass oldOc = oldNode.getObjectClass();
        if (isFolder(oldNode)) {
            String oldClassName = oldOc != null ? oldOc.getName() : null;
            String newClassName = node.getObjectClass() != null ? node.getObjectClass().getName() : null;
            if (oldClassName != null && !oldClassName.equals(newClassName)) {
                boolean nowContent = !isFolder(node);
                // if the uploaded file changed but the original oc was a folder, then we throw an exception
                if (!nowContent && newClassName != null) {
                    Property primary = node.getPrimaryProperty();
                    if (primary != null && primary.getValue() != null)
                        nowContent = (primary.getValue().getBinaryValue() != null);
                    if (nowContent) {
                        throw new RepositoryException(textFormatter.hierarchyTypeError());
                    }
                }
            }
        }
    }
    
    /**
     * This always runs with fsOnly true: the file and the in-memory node change here, and save
     * persists them through super.save.
     */
    private Node updatePropertiesRenameNode(Node oldNode, Node n)
            throws RepositoryException {
        Property[] properties = n.getProperties();
        BinaryValue bv = FileSystemHelper.getBinaryValueNoError(properties);
        // if a new file has been uploaded, i.e. it isn't null or in the node,
        // then we must update the whole file system content.  Check to make
        //  sure it is a different file.
        if ((bv != null) && (bv.getName() != null)) {
            Node parent = null;
            if ((n.getParentId() != null) && (n.getParentId().getUid() != null) &&
                    (n.getParentId().getUid().length() > 0)) {
                parent = getNode(n.getParentId());
            }
            boolean updateBinary;
            if (!bv.getName().equals(n.getName())) {
                DEBUG.out("New file to update or rename");
                updateBinary = true;
                validateNewContent(bv.getName(), oldNode, n, parent);
            } else {
                // if the file didn't change, but the dirty flag is set, we replace the file.
                updateBinary = FileSystemHelper.isBinaryDirty(properties);
                DEBUG.out("Same file, dirty flag "+updateBinary);
            }
            if (updateBinary) {
                n = updateBinary(oldNode, n, bv, properties, true);
                DEBUG.out("updateBinary, node: ", n);
            }
        }
        return n;
    }
}
