package com.evtavel.collab.util;

/**
 * An Exception thrown by assertion methods such as "Assert.isTrue".
 */
public class AssertException extends RuntimeException {
    /**
     * Constructor.
     */
    public AssertException() {
        // Unchecked, so callers of Assert need not declare or catch it.
        super();
    }

    /**
     *  Constructor with exception message.
     */
    public AssertException(String sMessage) {
        super(sMessage);
    }

}
