/*
 * Checked exception from the portal manager, with an optional cause, for portal data it cannot
 * read or keep.
 */
package com.bea.portal;

/**
 * Thrown by the portal manager when a portal, its definition or a
 * personalization cannot be read or kept.
 */
public class PortalException extends Exception {

    private static final long serialVersionUID = 1L;

    public PortalException(String message) {
        super(message);
    }

    public PortalException(String message, Throwable cause) {
        super(message, cause);
    }
}
