/*
 * Node operations for a repository whose nodes map onto real folders and files, layered over the
 * base file-system node operations. Creating a hierarchy node (type 0) first makes the matching
 * folder through the FileSystemHelper if none exists, then delegates to the superclass. Content
 * operations take the binary value out of the property array, derive a checksum and size from its
 * stream and pass them to the helper before the superclass stores the node; save also writes the
 * binary to a file under the parent's folder. Rename, copy and move always fail, and content
 * changes on type 0 nodes are refused.
 */
package com.bea.content.spi.internal;

import com.bea.content.AuthorizationException;
import com.bea.content.BinaryValue;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.NodeExistsException;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.federated.internal.FileSystemHelper;
import com.bea.content.internal.client.common.Pair;
import com.bea.content.internal.server.common.BinaryHelperImpl;
import com.bea.content.repo.i18n.FileRepoExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;

/**
 * 
 * Linked to the native file system, paths point to the same locations.
 *
 */
public class LinkedFileSystemNodeOpsImpl extends BaseFileSystemNodeOpsImpl {

    private static final long serialVersionUID = 198734100172439L;
    private static final Debug DEBUG = Debug.getInstance(LinkedFileSystemNodeOpsImpl.class);
    
    private static final FileRepoExceptionTextFormatter textFormatter = new FileRepoExceptionTextFormatter();

    public LinkedFileSystemNodeOpsImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
        super(credentials, properties, repositoryId);
    }

    @Override
    public Node createNodeWithNodeType(ID parentId, String newNodeName, int type)
            throws AuthorizationException, NodeExistsException, RepositoryException {

        Node parent = getParent(parentId);

        if(DEBUG.ON) DEBUG.out("Creating a node with name :" + newNodeName + " with parent " + ((parent!=null)?parent.getPath():" NULL"));

        // Create the folder in the filesystem
        if(type == 0 && ! getFileSystemHelper().checkFileExistence(parent, newNodeName)) {
            // Reached only for type 0 when checkFileExistence reports nothing by that name, so an
            // existing folder is reused; the repository node below is created either way.
            getFileSystemHelper().createFolder(parent, newNodeName);
        }

        Node returnNode = super.createNode(parentId, newNodeName, type);

        if(DEBUG.ON) DEBUG.out("Node created successfully : " + returnNode.getPath() + ", ID : " + returnNode.getId() );

        return returnNode;
    }

    @Override
    public Node createNodeWithNodeTypeAndWorkflow(ID parentId, String newNodeName, int type, ID workflowId)
            throws AuthorizationException, NodeExistsException, RepositoryException {
        Node parent = getParent(parentId);
        if(DEBUG.ON) DEBUG.out("Creating a node with name :" + newNodeName + " with parent " + ((parent!=null)?parent.getPath():" NULL"));

        // Create the folder in the filesystem
        if(type == 0 && ! getFileSystemHelper().checkFileExistence(parent, newNodeName)) {
            getFileSystemHelper().createFolder(parent, newNodeName);
        }

        // Folder handling matches createNodeWithNodeType; the only difference is that the workflow
        // id is passed on to the superclass.
        return super.createNode(parentId, newNodeName, type, workflowId);
    }

    @Override
    public Node createNodeWithNodeTypeAndObjectClass(ID parentId, String newNodeName, int type, ID objectClassId,
            Property[] properties) throws AuthorizationException, NodeExistsException, NoSuchObjectClassException,
            RepositoryException {


        if(DEBUG.ON) DEBUG.out("ParentId : " + parentId + ", name :" + newNodeName +
        ",type :" + type + ", objectClass : " + objectClassId + ", properties:" + Arrays.toString(properties));

        Node parent = getParent(parentId);
        getFileSystemHelper().checkFileExistence(parent, newNodeName);
        // Defaults to the requested name; for a content type with a named binary value the
        // binary's name replaces it, so the node takes its file's name.
        String name = newNodeName; 	

        // Prepare binary value and set the name
        if(isContent(type))
        {
            BinaryValue bv = FileSystemHelper.getBinaryValue(properties);

            if (DEBUG.ON) DEBUG.out("Binary Value :" + bv + ((bv != null && bv.getValue() != null)?bv.getValue().toString(): ", value = null" ));
            
            // A null binary value, or one without a name, leaves name as newNodeName and skips all
            // binary preparation.
            if( bv != null && bv.getName() != null) {
                name = bv.getName();
                InputStream inputStream = bv.getValue();
                // The pair holds the checksum in o1 and the size in o2, both derived from the
                // binary's stream and handed to prepareBinaryValue before the node is created.
                Pair<String, Long> binaryFields = BinaryHelperImpl.computeBinaryFields(inputStream);
                String checksum = binaryFields.o1;
                long binarySize = binaryFields.o2;

                getFileSystemHelper().prepareBinaryValue(bv, checksum, binarySize);
            }
        }

        if(DEBUG.ON) DEBUG.out("Creating a node with name :" + name + " with parent " + ((parent!=null)?parent.getPath():" NULL"));

        // The node is created under name, which differs from newNodeName whenever a content binary
        // supplied its own name.
        return super.createNode(parentId, name, type, objectClassId, properties);

    }

    @Override
    public Node addNodeContent(ID nodeId, ID objectClassId, Property[] properties) throws AuthorizationException,
    NoSuchObjectClassException, NoSuchNodeException,
    RepositoryException {

        if (DEBUG.ON) DEBUG.out("NodeId : " + nodeId + ", name :" + ", objectClass : "
                + objectClassId + ", properties:"
                + Arrays.toString(properties));

        Node n = getNode(nodeId);

        // Content may only be added to a node that has no object class yet and is not type 0; both
        // cases throw RepositoryRuntimeException before any binary is touched.
        if(n.getObjectClass() != null) {
            throw new RepositoryRuntimeException(textFormatter.nodeTypeError());
        }

        if(n.getType() == 0) {
            throw new RepositoryRuntimeException(textFormatter.hierarchyTypeError());
        }

        // Used only in the debug output below; it stays null when no named binary is present.
        String name = null;

        // Prepare binary value and set the name
        BinaryValue bv = FileSystemHelper.getBinaryValue(properties);

        // ignores this if no binaryvalue is specified
        if (bv != null && bv.getName() != null)
        {
            name = bv.getName();

            InputStream inputStream = bv.getValue();
            // Same checksum and size preparation as in createNodeWithNodeTypeAndObjectClass.
            Pair<String, Long> binaryFields = BinaryHelperImpl.computeBinaryFields(inputStream);
            String checksum = binaryFields.o1;
            long binarySize = binaryFields.o2;

            getFileSystemHelper().prepareBinaryValue(bv, checksum, binarySize);
        }

        if(DEBUG.ON) DEBUG.out("Add node content to :" + name + " with path " + n.getPath());

        return super.addNodeContent(nodeId, objectClassId, properties);

    }

    @Override
    public Node removeNodeContent(ID nodeId) throws AuthorizationException, NoSuchObjectClassException,
    NoSuchNodeException, RepositoryException {

        if (DEBUG.ON) DEBUG.out("NodeId : " + nodeId);

        Node n = getNode(nodeId);

        // Type 0 nodes hold no content, so removal is refused; this throws the checked
        // RepositoryException, whereas addNodeContent throws the runtime variant.
        if(n.getType() == 0) {
            throw new RepositoryException(textFormatter.hierarchyTypeError());
        }

        return super.removeNodeContent(nodeId);

    }

    @Override
    public Node updateProperties(ID nodeId, Property[] properties) throws AuthorizationException, NoSuchObjectClassException, NoSuchNodeException, RepositoryException {

        Node n = getNode(nodeId);

        if(n.getType() == 0) {
            throw new RepositoryException(textFormatter.hierarchyTypeError());
        }

        if(DEBUG.ON) DEBUG.out("Node: " + n.getPath());

        FileSystemHelper.getBinaryValue(properties);	

        // Captured before the content is removed so its id can be reused when the new content is
        // added.
        ObjectClass oc = n.getObjectClass();		// Get the objectClass
        // The removal has to come first, because the addNodeContent override below rejects any
        // node that still has an object class.
        super.removeNodeContent(nodeId);			// Remove the content already present
        // Now save the content

        return addNodeContent(nodeId, oc.getId(), properties);

    }

    @Override
    public Node save(Node node) throws AuthorizationException, RepositoryException {
        if (DEBUG.ON)
            DEBUG.out("LinkedFileSystemNodeOps.updateNode() called with nodeId : "
                    + node.getId());

        BinaryValue bv = FileSystemHelper.getBinaryValueNoError(node.getProperties());

        // Nodes without a binary value have no file to write
        if (bv == null) {
            // The node is stored without any file being written.
            super.save(node);
            return node;
        }

        byte[] bArr = null;

        // Buffer the stream so it can be read again after the node is saved
        try {
            bArr = FileSystemHelper.convertInputStream(bv.getValue());
            bv.setValue(new ByteArrayInputStream(bArr));
        } catch (IOException e) {
            // An I/O failure while buffering becomes a RepositoryException before anything is
            // removed or saved.
            throw new RepositoryException(e);
        }

        // Existing content is removed before saving, so the saved node carries only the new
        // binary.
        super.removeNodeContent(node.getId());
        super.save(node);
        // Replacing the stream with a new one over the same bytes means createFile reads the
        // content from its first byte.
        bv.setValue(new ByteArrayInputStream(bArr));

        Node parent = getParent(node.getParentId());
        // The file is written under the parent node's folder using the binary's name, not the
        // node's name.
        getFileSystemHelper().createFile(parent, bv.getName(), bv.getValue());

        return node;
    }

    @Override
    public Node renameNode(ID nodeId, String newName) throws AuthorizationException, NoSuchNodeException, RepositoryException {
        // Always fails; a linked node cannot be renamed through this class.
        throw new RepositoryException(textFormatter.renameUnsupportedError());
    }

    @Override
    public Node copyNode(ID sourceId, ID destinationId) throws AuthorizationException, NoSuchNodeException, RepositoryException {
    	// Copy and move share one error message and both always fail.
    	throw new RepositoryException(textFormatter.copyMoveUnsupportedError());
    }

    @Override
    public Node moveNode(ID sourceId, ID destinationId) throws AuthorizationException, NoSuchNodeException, RepositoryException {
    	throw new RepositoryException(textFormatter.copyMoveUnsupportedError());
    }
}
