package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public class LibraryTemplatesIDBuilder
    extends TaggedResourceIDBuilder<LibraryTemplatesID>
{
    private static final long serialVersionUID = 1L;

    // constructor

    /**
     * Construct an instance of this builder.
     */
    public LibraryTemplatesIDBuilder()
    {
        // Every builder uses the single LibraryTemplatesResourceType instance.
        super(LibraryTemplatesResourceType.getLibraryTemplatesResourceType());
    }

    /**
     * Parse a resource URN into this builder.
     *
     * @param resourceURN the identifying string or Uniform Resources Name
     * @return the resource identifier builder
     */
    @Override
    public LibraryTemplatesIDBuilder parseResourceURN(String resourceURN)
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
    public LibraryTemplatesID createResourceID()
    {
        // Each call returns a new LibraryTemplatesID built from this builder.
        return new LibraryTemplatesID(this);
    }
}
