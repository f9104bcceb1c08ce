/*
 * Checked exception for when a provider has more groups than MAX_TREE_SIZE allows in a group tree.
 */
package com.bea.p13n.usermgmt.hierarchy;

/**
 * Thrown when an authentication provider has more groups than a group tree may hold.
 */
public class TreeSizeExceededException extends Exception {

    private static final long serialVersionUID = 1L;

    public TreeSizeExceededException(String message) {
        super(message);
    }

    public TreeSizeExceededException(String message, Throwable cause) {
        super(message, cause);
    }
}
