// Stand-in for the remote-portlet (WSRP) consumer API com.bea.wsrp.faults.OperationFailedException.
package com.bea.wsrp.faults;

/**
 * A producer could not carry out an operation.
 */
public class OperationFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public OperationFailedException(String message) {
        super(message);
    }

    public OperationFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
