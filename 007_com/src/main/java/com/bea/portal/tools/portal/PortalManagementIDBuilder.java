package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class PortalManagementIDBuilder
    extends TaggedResourceIDBuilder<PortalManagementID>
{
    private static final long serialVersionUID = 1L;

    // constructor
    /**
     * Construct an instance of this builder.
     */
    public PortalManagementIDBuilder()
    {
        // Every builder uses the single PortalManagementResourceType instance.
        super(PortalManagementResourceType.getPortalManagementResourceType());
    }

    /**
     * Parse a resource URN into this builder.
     *
     * @param resourceURN the identifying string or Uniform Resources Name
     * @return the resource identifier builder
     */
    @Override
    public PortalManagementIDBuilder parseResourceURN(String resourceURN)
    {
        // Narrows the return type so that parsing can be chained into createResourceID.
        super.parseResourceURN(resourceURN);
        return this;
    }

    // ResourceID data constructor methods
    /**
     * Create an instance of ResourceID from this builder. Constructing the
     * identifier from a builder is efficient if the internal data structures
     * of the builder can be adopted by the identifier.
     *
     * @return the ResourceID that corresponds to this builder (not null)
     */
    @Override
    public PortalManagementID createResourceID()
    {
        // Each call returns a new PortalManagementID built from this builder.
        return new PortalManagementID(this);
    }
}
