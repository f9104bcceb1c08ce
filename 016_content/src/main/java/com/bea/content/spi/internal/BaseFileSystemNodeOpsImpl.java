/*
 * Adds file-system handling on top of the repository node operations, reaching the disk through a
 * FileSystemHelper that is created on first use. Property bytes are read from the helper and
 * buffered fully in memory before a stream over them is returned. Deleting a node removes the
 * repository node first and then its folder on disk, and createTempFile renames a node's file
 * aside with a suffix. The isFolder overloads decide from node type and object class whether a
 * node can hold children, creating an ObjectClassOpsImpl and a FolderFactory the first time each
 * is needed. The protected fields fsh, folderFactory and ocOps act as per-instance caches shared
 * with subclasses.
 */
package com.bea.content.spi.internal;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.Credentials;
import com.bea.content.ID;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.PathHelper;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryId;
import com.bea.content.federated.ContentHelper;
import com.bea.content.federated.internal.FileSystemHelper;
import com.bea.content.folder.FolderFactory;
import com.bea.content.repo.i18n.FileRepoExceptionTextFormatter;
import com.bea.p13n.util.debug.Debug;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class BaseFileSystemNodeOpsImpl extends ExtendedNodeOpsImpl {
    private static final Debug DEBUG = Debug.getInstance(LinkedFileSystemNodeOpsImpl.class);
    private static final FileRepoExceptionTextFormatter textFormatter = new FileRepoExceptionTextFormatter();

	protected FileSystemHelper fsh;
	protected FolderFactory folderFactory;
	protected ObjectClassOpsImpl ocOps;
	/**
	 * Suffix appended to a node's file path by createTempFile, so a file at path p is renamed to p
	 * followed by this suffix.
	 */
	protected static final String TEMP = "_#!temp!#";

    public BaseFileSystemNodeOpsImpl(Credentials credentials, Properties properties, RepositoryId repositoryId) {
        super(credentials, properties, repositoryId);
    }
    
    /**
     * Built on first use from the repository name and properties, then reused for the life of this
     * instance.
     */
    protected FileSystemHelper getFileSystemHelper() throws RepositoryException {
        if (fsh == null) {
            fsh = new FileSystemHelper(repositoryId.getName(), properties);
        }
        return fsh;
    }
    
    /*
     * Reads the bytes via getFileSystemHelper().getPropertyBytes(node, id)
     * and returns an in-memory copy of them.
     */
    public InputStream getPropertyBytes(ID propertyId) throws NoSuchPropertyException {
        InputStream is = null;
        ByteArrayOutputStream _copy = new ByteArrayOutputStream();
        try {
            Node node = null;
            
            if (propertyId == null)
                throw new NoSuchPropertyException("Property ID cannot be null");
            
            // the node is needed to look up the property bytes.
            ID nodeId = new ID(PathHelper.getFirst(propertyId.getUid()));
            
            // The node part is the first path segment of the property uid. When that segment is
            // empty, node stays null and the helper is called with a null node.
            if (nodeId.getUid() != null && nodeId.getUid().length() > 0) { 
                node = getNode(nodeId); 
            }
            is = getFileSystemHelper().getPropertyBytes(node, propertyId);
            
            // make a copy of the bytes returned.
            try {
                int read = 0, chunk;
                byte[] data = new byte[1024];
                // Reads in 1024-byte chunks and writes only the count actually read, so a
                // 2500-byte stream is copied as 1024 + 1024 + 452 bytes.
                while (-1 != (chunk = is.read(data))) {
                    read += data.length;
                    _copy.write(data, 0, chunk);
                }
                // The source stream is closed once it has been fully copied. The caller receives a
                // stream over the in-memory copy rather than the helper's stream.
                if (is != null) is.close();
            } catch(IOException ioex) {
              throw new RepositoryException(ioex);
            }
            finally {
               is = null;
            }
            
            // return a stream over the copied bytes.
            return new ByteArrayInputStream(_copy.toByteArray());
        }
        catch(NoSuchPropertyException nspe) {
            // A NoSuchPropertyException, including the null-id one thrown above, is rethrown as
            // is. Any other RepositoryException, such as the wrapped IOException, is turned into a
            // NoSuchPropertyException.
            throw nspe;
        }
        catch (RepositoryException re) {
            throw new NoSuchPropertyException(re);
        }
    }

    /**
     * Returns null without touching the disk when getOrigFile finds no file for the node.
     * Otherwise it returns whatever renameFile gives back for the renamed file.
     */
    protected File createTempFile(Node oldNode) throws RepositoryException {

        String originalFilePath = getOrigFile(oldNode);
        File tempFile = null;

        if (originalFilePath  != null) {

            String tempFilePath = originalFilePath + TEMP;

            // move the original file aside under a temporary name
            tempFile = getFileSystemHelper().renameFile(originalFilePath, tempFilePath);
        }
        return tempFile;
    }

    /**
     * Folders always map to their node file path. Other nodes map to one only when their
     * properties hold a binary value with a name, so a node without a named binary yields null.
     */
    protected String getOrigFile(Node oldNode) throws RepositoryException {

        String origFileToRemove = null;
       if (isFolder(oldNode)) {
           origFileToRemove = getFileSystemHelper().getNodeFilePath(oldNode);
       }
       else {
           BinaryValue origBv = FileSystemHelper.getBinaryValueNoError(
                   oldNode.getProperties());
           if (origBv != null && origBv.getName() != null) {   
               origFileToRemove = getFileSystemHelper().getNodeFilePath(oldNode);
           }
       }
       DEBUG.out("The original file path : ",origFileToRemove);
       return origFileToRemove;
    }

	
	/**
	 * Returns null for a null or empty parent id. A parent of type 1, the type isContent tests
	 * for, is refused because it cannot take children.
	 */
	protected Node getParent(ID parentId) throws RepositoryException {
        Node parent = null;
        
        if (parentId != null && parentId.getUid() != null && parentId.getUid().length() > 0) { 
            parent = getNode(parentId); 
        }

        if (parent != null) {
            if (parent.getType() == 1) {
                throw new RepositoryException(textFormatter.contentChildError());
            }
        }

        if (DEBUG.ON && parent != null)
            DEBUG.out("Parent path: " + parent.getPath() 
                    + ", Parent uid: " + (parent.getId() != null ? parent.getId().getUid() : " NULL") 
                    + ", Parent objectClass: " + (parent.getObjectClass() != null ? parent.getObjectClass().getName() : " NULL"));

        return parent;
	}
	
	@Override
	public void deleteNode(ID nodeId) throws RepositoryException {
		// get node path because it won't exist after we delete it.
		String nodePath = getFileSystemHelper().getNodeFilePath(getNode(nodeId));
		super.deleteNode(nodeId);	  // delete from the repository then...
		// If super.deleteNode throws, this line is never reached and the folder on disk is left in
		// place.
		getFileSystemHelper().recursiveRemoveFolder(nodePath); // remove from file system too
	}
	
	protected boolean isContent(int type) {
		return (type == 1);
	}
	
	/**
	 * Creates ocOps with this instance's credentials on first use. A null id and an unknown object
	 * class both yield null rather than an exception.
	 */
	private ObjectClass getObjectClass(ID ocId) throws RepositoryException {
		ObjectClass objectClass = null;
		
		if (ocOps == null) { ocOps = new ObjectClassOpsImpl(credentials, properties, repositoryId); }
		if (ocId != null) {
			try { objectClass = ocOps.getObjectClass(ocId); }
			catch (NoSuchObjectClassException nsoex) { objectClass = null; }
		}
		
		return objectClass;
	}
	
	/**
	 * Type 1 overrides everything else. Otherwise the object class is consulted first and type 0
	 * serves only as a fallback, so a node of any other type counts as a folder only if its object
	 * class is one.
	 */
	protected boolean isFolder(Node node) throws RepositoryException {
		
		if (node.getType() == 1) { return false; } // cannot contain children
		if (isFolder(node.getObjectClass())) { return true; }
		if (node.getType() == 0) { return true; } // definitely can contain children
		
		return false;
	}
	
	/**
	 * Unlike the single-argument form, type 0 does not force true here. For any type other than 1,
	 * only the given object class decides.
	 */
	protected boolean isFolder(Node node, ObjectClass oc) throws RepositoryException {
		
		if (node.getType() == 1) { return  false; } // cannot contain children
		return isFolder(oc);
	}
	
	// don't have object class, but have object class id
	protected boolean isFolder(int type, ID objectClassId) throws RepositoryException {
	
		if (type == 0) { return true; } // definitely can contain children
		
		// Reached only when type is not 0. An id that resolves to nothing is passed on to the
		// FolderFactory as a null class.
		ObjectClass oc = getObjectClass(objectClassId);
		return isFolder(oc);
	}
	
	/**
	 * The FolderFactory is fetched once per instance for this repository name, using a fresh
	 * ContentContext, and then kept in folderFactory.
	 */
	private boolean isFolder(ObjectClass oc) throws RepositoryException {
		if (folderFactory == null) { folderFactory = ContentHelper.getFolderFactory(new ContentContext(), repositoryId.getName()); }
		return folderFactory.isFolder(oc);
	}	
}
