/*
 * Unchecked wrapper thrown when a node's ObjectClass cannot be retrieved; it keeps the original
 * cause.
 */
package com.bea.jsptools.content.node.browse;

public class BrowseNodePagedResultException extends RuntimeException {

    private static final long serialVersionUID = 1L;
    
    public BrowseNodePagedResultException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
