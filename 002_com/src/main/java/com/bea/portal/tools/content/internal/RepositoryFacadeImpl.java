/*
 * Repository facade that looks up nodes and wraps them in node facades, and builds binary values
 * for content. Every node lookup, whether by UUID ID, by NodeID or by path, goes through the node
 * control and ends in the private getNodeFacade(Node). That method asks the repository control
 * whether the node's repository is managed and picks the managed or plain node facade. Each facade
 * is given this repository facade, the node's repository ID and a public NodeID built from the
 * node path. A lookup that finds no node returns null.
 */
package com.bea.portal.tools.content.internal;

import com.bea.content.BinaryValue;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.RepositoryException;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.NodeIDBuilder;
import com.bea.portal.tools.content.NodePath;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.content.controls.ContentRepositoryControl;
import com.bea.portal.tools.content.repository.RepositoryID;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

//==============================================================================

/**
 * <code>RepositoryFacadeImpl</code>
 */
public final class RepositoryFacadeImpl
    extends RepositoryFacadeBaseImpl<RepositoryID>
    implements RepositoryFacade
{

    //==========================================================================
    // Class Variables
    //==========================================================================

    private static final long serialVersionUID = 1L;

    //==========================================================================
    // Construction
    //==========================================================================

    /** <code>RepositoryFacadeImpl constructor</code> */
    public RepositoryFacadeImpl(final RepositoryID repositoryID)
    {
        super(repositoryID);

        // The base class leaves repositoryName unset, so it is taken from the ID here; every
        // inherited query depends on it.
        this.repositoryName = repositoryID.getRepositoryName();
    }

    //==========================================================================
    // Instance Methods
    //==========================================================================

    /**
     * <code>getNodeFacade</code>
     *
     * @param nodeID
     * @return NodeFacade
     * @throws ContentException
     */
    @Override
    public NodeFacadeBaseImpl getNodeFacade(final ID nodeID) throws ContentException
    {
        final ContentContext context = getContentContext();
        final ContentNodeControl controlNode =
            getControl(ContentNodeControl.class);

        Node node = null;
        try {
            // Looks the node up by its repository-qualified ID; RepositoryExceptions are wrapped
            // so callers see ContentException only.
            node = controlNode.getNodeByUUID(context, nodeID);
        } catch (RepositoryException e) {
            throw new ContentException(e);
        }

        NodeFacadeBaseImpl nodeFacade = null;
        // A null node, meaning nothing was found, is passed back as a null facade rather than an
        // error.
        if (node != null) {
            nodeFacade = getNodeFacade(node);
        }

        return nodeFacade;
    }

    //--------------------------------------------------------------------------

    /* (non-Javadoc)
     * @see com.bea.portal.tools.content.RepositoryFacade#getNodeFacade(com.bea.portal.tools.content.NodeID)
     */
    public NodeFacadeBaseImpl getNodeFacade(final NodeID nodeID)
        throws ContentException
    {
        Node node = null;
        try {
            final ContentNodeControl controlNode =
                getControl(ContentNodeControl.class);
            
            // A NodeID that carries a path is resolved by path; otherwise it is resolved by its
            // repository name and UUID.
            final NodePath nodePath = nodeID.getNodePath();
            if (nodePath != null) {
                final String path = nodePath.getPath();
                node = controlNode.getNode(getContentContext(), path);

                if (node != null) {
                    node.getId();
                }
            } else {
                final String repositoryName = nodeID.getRepositoryName();
                final String uuid = nodeID.getUUID();

                // The repository name and UUID are combined into the ID form that getNodeByUUID
                // expects, as in the ID-based overload.
                final ID cvsuID = new ID(repositoryName, uuid);
                node = controlNode.getNodeByUUID(getContentContext(), cvsuID);
            }
        } catch (RepositoryException e) {
            throw new ContentException(e);
        }

        NodeFacadeBaseImpl nodeFacade = null;
        if (node != null) {
            nodeFacade = getNodeFacade(node);
        }

        return nodeFacade;
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#getNodeFacade(java.lang.
     * String)
     */
    public NodeFacadeBaseImpl getNodeFacade(final String path)
    {
        final ContentContext context = getContentContext();
        final ContentNodeControl controlNode =
            getControl(ContentNodeControl.class);

        Node node = null;
        try {
            // Same as the other lookups, but by a path string.
            node = controlNode.getNode(context, path);
        } catch (RepositoryException e) {
            throw new ContentException(e);
        }

        NodeFacadeBaseImpl nodeFacade = null;
        if (node != null) {
            nodeFacade = getNodeFacade(node);
        }

        return nodeFacade;

    }

    //--------------------------------------------------------------------------

    /**
     * <code>getNodeFacade</code>
     *
     * @param node
     * @return NodeFacade
     */
    private NodeFacadeBaseImpl getNodeFacade(final Node node) throws ContentException {
        // The repository name comes from the node's own ID, not from this facade's repositoryName,
        // so the managed check follows the node's repository.
        final ID repoID = node.getId();
        final String repoName = repoID.getRepositoryName();

        final ContentContext context = getContentContext();
        final ContentRepositoryControl controlRepo =
            getControl(ContentRepositoryControl.class);

        boolean managed = false;
        try {
            managed = controlRepo.isRepositoryManaged(context, repoName);
        } catch (final RepositoryException e) {
            throw new ContentException(e);
        }

        // The public NodeID is built from the node path alone, so facades refer to the node by
        // path.
        final NodeIDBuilder builder = new NodeIDBuilder();
        final String path = node.getPath();
        builder.setNodePath(path);
        final NodeID publicNodeID = builder.createResourceID();
        NodeFacadeBaseImpl resource = null;

        // Nodes in managed repositories get ManagedNodeFacadeImpl and all others get
        // NodeFacadeImpl; both receive this facade, the repository ID and the public ID.
        if (managed) {
            resource =
                new ManagedNodeFacadeImpl(this, repoID, publicNodeID);
        } else {
            resource = new NodeFacadeImpl(this, repoID, publicNodeID);
        }

        return resource;
    }

    //--------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#createBinaryValue(java.
     * lang.String, java.lang.String,java.lang.String)
     */
    public BinaryValue createBinaryValue(final String fileName,
                                         final String charset,
                                         final String htmlData)
        throws UnsupportedEncodingException
    {
        // The charset goes into the MIME type and is also used for encoding, so charset "UTF-8"
        // gives "text/html;charset=UTF-8" with UTF-8 bytes. A charset name Java does not know
        // makes getBytes throw UnsupportedEncodingException.
        final String mimeType = "text/html;charset=" + charset;
        final byte[] data = htmlData.getBytes(charset);
        // The whole encoded array is passed, so the recorded size is the byte count, not the
        // character count.
        final BinaryValue bval =
            createBinaryValue(fileName, mimeType, data, 0, data.length);
        return bval;
    }

    //---------------------------------------------------------------------------

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.bea.portal.tools.content.RepositoryFacade#createBinaryValue(java.
     * lang.String, java.lang.String, byte[], int, int)
     */
    public BinaryValue createBinaryValue(final String fileName,
                                         final String mimeType,
                                         final byte[] buffer, final int offset,
                                         final int length)
    {
        // The stream reads the given slice of buffer in place. For example, offset 2 and length 3
        // on a 10-byte buffer expose bytes 2 to 4, and changes made to buffer before the stream is
        // read show up in the data.
        final InputStream in = new ByteArrayInputStream(buffer, offset, length);
        // length is recorded as the value's size, so it must match the slice the stream yields.
        final BinaryValue bval =
            new BinaryValue(mimeType, fileName, length, in);
        return bval;
    }
}
