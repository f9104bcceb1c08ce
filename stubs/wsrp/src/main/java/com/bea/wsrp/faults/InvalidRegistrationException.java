// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.faults.InvalidRegistrationException.
package com.bea.wsrp.faults;

/**
 * The producer does not know the registration a consumer gave.
 */
public class InvalidRegistrationException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidRegistrationException(String message) {
        super(message);
    }

    public InvalidRegistrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
