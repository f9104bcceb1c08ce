package com.bea.portal.appflow;

import com.bea.portal.model.PortalIdentifier;

/**
 * This interface represents a platform-specific portal runtime context for
 * the Portal Appflow subsystem.
 */
public interface PortalContext {

    /**
     * This method returns the PortalIdentifier for this context, or null if
     * there is none.
     */
    public PortalIdentifier getPortalIdentifier();

    /**
     * Looks up a property for the given portal id. resultClass names the type the caller expects
     * back.
     */
    public Object getPortalProperty(String portalID, Class resultClass);

}
