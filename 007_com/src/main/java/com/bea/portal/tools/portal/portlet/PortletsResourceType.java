package com.bea.portal.tools.portal.portlet;

import com.bea.portal.tools.resource.ResourceType;

/**
 * Type for portlets resources.
 */
public final class PortletsResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;

    /**
     * Namespace URI identifying the portlets resource.
     */
    public static final String NAMESPACE_URI = "::portal:portlets";

    /**
     * Resource type instance.
     */
    private static final PortletsResourceType defaultPortletsResourceType = new PortletsResourceType();

    /**
     * Returns the one shared instance; the private constructor keeps it unique.
     */
    public static PortletsResourceType getPortletsResourceType() {
        return defaultPortletsResourceType;
    }

    /**
     * Internal private constructor.
     */
    private PortletsResourceType() {
        // This namespace is distinct from "::portal:portlet", so the collection and a single
        // instance never share a type.
        super(NAMESPACE_URI);
    }
}
