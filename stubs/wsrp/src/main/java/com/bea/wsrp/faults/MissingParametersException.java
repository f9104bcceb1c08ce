// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.faults.MissingParametersException.
package com.bea.wsrp.faults;

/**
 * A call to a producer lacked parameters (such as required registration properties).
 */
public class MissingParametersException extends Exception {

    private static final long serialVersionUID = 1L;

    public MissingParametersException(String message) {
        super(message);
    }

    public MissingParametersException(String message, Throwable cause) {
        super(message, cause);
    }
}
