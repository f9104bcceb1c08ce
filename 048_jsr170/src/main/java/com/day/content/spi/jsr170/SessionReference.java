package com.day.content.spi.jsr170;

import javax.jcr.Session;

/**
 * <code>SessionReference</code> holds the session reference and logs out /
 * kills it when a ticket gets finalized.
 */
class SessionReference {

    /**
     * The session.
     */
    private Session session;

    /**
     * Create a new session reference.
     * @param session the session
     */
    public SessionReference(Session session) {
        this.session = session;
    }

    /**
     * {@inheritDoc}
     */
    protected void finalize() throws Throwable {
        // This runs only when the collector finalizes this object, which happens after every ops
        // object holding it has become unreachable.
        session.logout();
        session = null;
    }
}
