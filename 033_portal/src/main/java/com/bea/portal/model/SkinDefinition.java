/*
 * Describes one skin of a portal by its identifier and display name.
 */
package com.bea.portal.model;

/**
 * A skin (look and feel) a portal is shown with.
 */
public interface SkinDefinition extends PortalScopedObject {

    public SkinIdentifier getIdentifier();

    public String getDisplayName();
}
