/*
 * Bundles the object-class, search and node operations that a content ticket hands out, all built
 * over one JCR session. The three share one SessionReference, so the session is logged out when
 * that reference is finalized. The constructor builds them in a fixed order and converts failures
 * to get workspace managers into content RepositoryExceptions. If it throws, no ticket exists. The
 * getters return the same instances on every call.
 */
package com.day.content.spi.jsr170;

import com.bea.content.RepositoryException;
import com.bea.content.spi.NodeOps;
import com.bea.content.spi.ObjectClassOps;
import com.bea.content.spi.SearchOps;
import com.bea.content.spi.Ticket;
import com.bea.p13n.util.debug.Debug;

import javax.jcr.Session;

/**
 * <code>TicketImpl</code> implements the {@link Ticket} interface for the JSR
 * 170 case.
 */
class TicketImpl implements Ticket {

    private static final Debug DEBUG = Debug.getInstance(TicketImpl.class);

    private final NodeOpsImpl nodeOps;
    private final ObjectClassOpsImpl objectClassOps;
    private final SearchOpsImpl searchOps;

    /**
     * Create a new ticket.
     */
    public TicketImpl(String repositoryName, Session session,
                      UidMapper uidMapper, boolean hideBuiltin)
            throws RepositoryException {
        // create a session reference so that we can automatically logout and
        // kill a session when this ticket is being finalized
        SessionReference reference = new SessionReference(session);

        // Object-class ops are built first because node ops take them as a constructor argument.
        try {
            objectClassOps = new ObjectClassOpsImpl(repositoryName,
                    session.getWorkspace().getNodeTypeManager(),
                    hideBuiltin, reference);
        } catch (javax.jcr.RepositoryException e) {
            String msg = "Unable to retrieve node type manager.";
            DEBUG.out(msg, e);
            throw new RepositoryException(msg, e);
        }

        // A failure here stops construction after object-class ops were created; the exception
        // carries the cause.
        try {
            searchOps = new SearchOpsImpl(repositoryName,
                    session.getWorkspace().getQueryManager(), uidMapper,
                    reference, hideBuiltin);
        } catch (javax.jcr.RepositoryException e) {
            String msg = "Unable to retrieve query manager.";
            DEBUG.out(msg, e);
            throw new RepositoryException(msg, e);

        }

        // Needs no workspace manager lookup, so it cannot raise the checked JCR exception handled
        // above.
        nodeOps = new NodeOpsImpl(repositoryName, session, objectClassOps,
                uidMapper, hideBuiltin, reference);
    }


    public NodeOps getNodeOps() {
        return nodeOps;
    }

    public ObjectClassOps getObjectClassOps() {
        return objectClassOps;
    }

    public SearchOps getSearchOps() {
        return searchOps;
    }
}
