/*
 * Declares the node operations a ticket of the first service provider interface hands out:
 * creating nodes, reading them by id, path, id array or parent, moving, copying, renaming and
 * deleting them, and managing their content and properties. Reads declare only
 * AuthorizationException and NoSuchNodeException, while every change may throw any
 * RepositoryException. The two workflow overloads have defaults that always throw, so an
 * implementation supports workflows only by overriding them.
 */
package com.bea.content.spi;

import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchPropertyException;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.UnsupportedRepositoryOperationException;

import java.io.InputStream;

/**
 * The node operations of a repository of the first service provider interface. Node types:
 * 0 hierarchy (folder), 1 content. Paths are relative to the repository.
 */
public interface NodeOps {

    Node createNode(ID parentId, String name, int type) throws RepositoryException;

    /**
     * Unlike the three argument form, it also takes an object class id and property values, in the
     * same shape addNodeContent takes for an existing node.
     */
    Node createNode(ID parentId, String name, int type, ID objectClassId, Property[] properties)
        throws RepositoryException;

    /**
     * Creates a node that follows the given workflow; a repository without workflows does not
     * support this.
     */
    default Node createNode(ID parentId, String name, int type, ID workflowId) throws RepositoryException {
        // A caller on an implementation that does not override this always gets
        // UnsupportedRepositoryOperationException.
        throw new UnsupportedRepositoryOperationException("createNode with workflow");
    }

    /**
     * Creates a node with an object class and properties that follows the given workflow; a
     * repository without workflows does not support this.
     */
    default Node createNode(ID parentId, String name, int type, ID objectClassId, Property[] properties,
                            ID workflowId) throws RepositoryException {
        throw new UnsupportedRepositoryOperationException("createNode with workflow");
    }

    Node getNode(ID nodeId) throws AuthorizationException, NoSuchNodeException;

    Node getNode(String path) throws AuthorizationException, NoSuchNodeException;

    Node[] getNodes(ID[] nodeIds) throws AuthorizationException, NoSuchNodeException;

    /**
     * Takes a node type int numbered as for createNode.
     */
    Node[] getNodeChildren(ID parentId, int type) throws AuthorizationException, NoSuchNodeException;

    void deleteNode(ID nodeId) throws RepositoryException;

    Node moveNode(ID sourceId, ID destinationId) throws RepositoryException;

    Node copyNode(ID sourceId, ID destinationId) throws RepositoryException;

    Node renameNode(ID nodeId, String newName) throws RepositoryException;

    Node addNodeContent(ID nodeId, ID objectClassId, Property[] properties) throws RepositoryException;

    Node updateProperties(ID nodeId, Property[] properties) throws RepositoryException;

    Node removeNodeContent(ID nodeId) throws RepositoryException;

    Property[] getProperties(ID nodeId) throws AuthorizationException, NoSuchNodeException;

    InputStream getPropertyBytes(ID propertyId) throws AuthorizationException, NoSuchPropertyException;
}
