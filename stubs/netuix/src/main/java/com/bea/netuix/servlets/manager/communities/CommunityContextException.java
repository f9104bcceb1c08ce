// Stand-in for the portal framework's API of this name (com.bea.netuix.servlets.manager.communities.CommunityContextException).
package com.bea.netuix.servlets.manager.communities;

import com.bea.netuix.application.exception.NetuixException;
import javax.ejb.ApplicationException;

/**
 * The community context could not be built.
 */
@ApplicationException
public class CommunityContextException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public CommunityContextException() {
        super();
    }

    public CommunityContextException(String message) {
        super(message);
    }

    public CommunityContextException(Throwable cause) {
        super(cause);
    }

    public CommunityContextException(String message, Throwable cause) {
        super(message, cause);
    }
}
