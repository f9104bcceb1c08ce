// Stand-in for the portal framework's API of this name (com.bea.netuix.application.communities.exception.CommunityIllegalArgumentException).
package com.bea.netuix.application.communities.exception;

import javax.ejb.ApplicationException;


/**
 * An illegal argument to a community operation.
 */
@ApplicationException
public class CommunityIllegalArgumentException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public CommunityIllegalArgumentException() {
        super();
    }

    public CommunityIllegalArgumentException(String message) {
        super(message);
    }

    public CommunityIllegalArgumentException(Throwable cause) {
        super(cause);
    }

    public CommunityIllegalArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
