package com.day.content.spi.jsr170;

import com.bea.content.NoSuchNodeException;
import com.bea.content.RepositoryException;

import javax.jcr.Item;
import javax.jcr.ItemNotFoundException;
import javax.jcr.Node;
import javax.jcr.PathNotFoundException;
import javax.jcr.Session;

/**
 * This implementation of {@link UidMapper} uses the JCR path as UID and does
 * not have per-node overhead.
 */
class PathBasedUidMapper implements UidMapper {
    
    /**
     * The session in which this instance acts.
     */
    private final Session session;
    
    
    /**
     * Constructor.
     * 
     * @param session The session in which this instance acts.
     */
    public PathBasedUidMapper(Session session) {
        this.session = session;
    }

    /**
     * {@inheritDoc}
     */
    public boolean hasUid(Node jcrNode) throws RepositoryException {
        // Every node has a path, so every node has a UID.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    public String getUid(Node jcrNode) throws RepositoryException {
        try {
            String path = jcrNode.getPath();
            // The root maps to null. getNode maps null or "" back to the root, so the round trip
            // holds.
            return path.equals("/") ? null : path;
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
            // Only absolute paths are resolved, and no relative lookup is attempted.
            if (!uid.startsWith("/")) {
                // doesn't look like a path
                throw new NoSuchNodeException(uid);
            }
            Item item = session.getItem(uid);
            if (!(item instanceof Node)) {
                // is a property item
                throw new NoSuchNodeException(uid);
            }
            return (Node) item;
        } catch (ItemNotFoundException e) {
            throw new NoSuchNodeException(uid, e);
        } catch (PathNotFoundException e) {
            throw new NoSuchNodeException(uid, e);
        } catch (javax.jcr.RepositoryException e) {
            throw Util.jcrExceptionToException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getUidColumn() {
        // This must name the column whose values equal getUid results, which here are paths.
        return "jcr:path";
    }

}
