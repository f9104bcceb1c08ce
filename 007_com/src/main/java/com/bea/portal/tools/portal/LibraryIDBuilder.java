package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class LibraryIDBuilder
    extends TaggedResourceIDBuilder<LibraryID>
{
    private static final long serialVersionUID = 1L;

    // constructor
    /**
     * Construct an instance of this builder.
     */
    public LibraryIDBuilder()
    {
        // Every builder uses the single LibraryResourceType instance.
        super(LibraryResourceType.getLibraryResourceType());
    }

    /**
     * Parse a resource URN into this builder.
     *
     * @param resourceURN the identifying string or Uniform Resources Name
     * @return the resource identifier builder
     */
    @Override
    public LibraryIDBuilder parseResourceURN(String resourceURN)
    {
        // Narrows the return type so that parsing can be chained into createResourceID.
        super.parseResourceURN(resourceURN);
        return this;
    }

    // ResourceID data constructor methods
    /**
     * Create an instance of ResourceID from this builder. Constructing the identifier
     * from a builder is efficient if the internal data structures of the builder can be
     * adopted by the identifier.
     *
     * @return the ResourceID that corresponds to this builder (not null)
     */
    @Override
    public LibraryID createResourceID()
    {
        // Each call returns a new LibraryID built from this builder.
        return new LibraryID(this);
    }
}
