// Stand-in for the remote-portlet (WSRP) registry client API com.bea.wsrp.registry.find.FinderException.
package com.bea.wsrp.registry.find;

/**
 * A registry search failed.
 */
public class FinderException extends Exception {

    private static final long serialVersionUID = 1L;

    public FinderException(String message, Throwable cause) {
        super(message, cause);
    }
}
