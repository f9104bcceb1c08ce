/*
 * Declares the single repository level operation of a ticket, a reachability check that takes the
 * caller's content context, with MethodName naming it for capabilities.
 */
package com.bea.content.spi.flexspi.ticket;

import com.bea.content.IContentContext;
import com.bea.content.RepositoryException;
import com.bea.content.spi.flexspi.common.ISPIMarker;

/**
 * Repository level operations of a ticket.
 */
public interface RepositoryOpsV1 extends ISPIMarker {

    /** The methods of this interface, for method capabilities. */
    enum MethodName {
        pingRepository
    }

    /**
     * Checks that the repository can be reached; throws when it cannot.
     */
    void pingRepository(IContentContext context) throws RepositoryException;
}
