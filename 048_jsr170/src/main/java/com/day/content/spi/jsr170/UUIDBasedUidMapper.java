package com.day.content.spi.jsr170;

import com.bea.content.NoSuchNodeException;
import com.bea.content.RepositoryException;

import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.Session;

/**
 * <code>UUIDBasedUidMapper</code> is an {@link UidMapper} which bases it's
 * mapping of uids as JCR uuids.
 */
class UUIDBasedUidMapper implements UidMapper {

    /** Name of the mix referenceable node type. */
    private static final String MIX_REFERENCEABLE = "mix:referenceable";

    /** The session to use. */
    private final Session session;

    /**
     * Creates a new uuid based uid mapper.
     * @param session the session to use
     */
    public UUIDBasedUidMapper(Session session) {
        this.session = session;
    }

    /**
     * {@inheritDoc}
     * <p>
     * In the uuid based scenario this method returns
     * <code>node.isNodeType({@link #MIX_REFERENCEABLE})</code>.
     * @throws NullPointerException if jcrNode is <code>null</code>
     */
    public boolean hasUid(Node jcrNode) throws RepositoryException {
        try {
            // Only nodes with mix:referenceable carry a jcr:uuid. All other nodes have no uid and
            // are left out of search results.
            return jcrNode.isNodeType(MIX_REFERENCEABLE);
        } catch (javax.jcr.RepositoryException e) {
            throw Util.jcrExceptionToException(e);
        }
    }

    /**
     * {@inheritDoc}
     * <p>
     * The uid in the uuid based scenario is the uuid of the jcr node.
     * @throws NullPointerException in case <code>jcrNode</code> is <code>null</code>
     */
    public String getUid(Node jcrNode) throws RepositoryException {
        try {
            // The root node (depth 0) maps to a null uid. getNode maps a null or empty uid back to
            // the root, so the two methods stay inverse for it.
            if (jcrNode.getDepth() == 0) {
                return null;
            }
            return jcrNode.getUUID();
        } catch (javax.jcr.RepositoryException e) {
            throw Util.jcrExceptionToException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Node getNode(String uid) throws RepositoryException {
        try {
            if (uid == null || uid.equals("")) {
                return session.getRootNode();
            }
            // An unknown uuid raises ItemNotFoundException. jcrExceptionToException has no case
            // for it, so it is caught here to report a NoSuchNodeException carrying the uid.
            return session.getNodeByUUID(uid);
        } catch (ItemNotFoundException e) {
            throw new NoSuchNodeException(uid, e);
        } catch (javax.jcr.RepositoryException e) {
            throw Util.jcrExceptionToException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getUidColumn() {
        // This must name the property holding the value that getUid returns.
        return "jcr:uuid";
    }
}
