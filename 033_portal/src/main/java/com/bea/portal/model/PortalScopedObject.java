package com.bea.portal.model;

/**
 * An object of the portal model that belongs to one portal.
 */
public interface PortalScopedObject {

    /** @return the portal the object belongs to */
    public PortalIdentifier getPortalIdentifier();
}
