// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.exception.CommunityCallbackException).
package com.bea.netuix.application.communities.exception;

import com.bea.netuix.application.exception.NetuixException;
import javax.ejb.ApplicationException;

/**
 * A community callback class failed.
 */
@ApplicationException
public class CommunityCallbackException extends NetuixException {

    private static final long serialVersionUID = 1L;

    public CommunityCallbackException() {
        super();
    }

    public CommunityCallbackException(String message) {
        super(message);
    }

    public CommunityCallbackException(Throwable cause) {
        super(cause);
    }

    public CommunityCallbackException(String message, Throwable cause) {
        super(message, cause);
    }
}
