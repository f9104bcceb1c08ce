package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * BookDefinitionsIDBuilder creates the resource ID for the book definitions.
 *
 * @see BookDefinitionsID
 */
public final class BookDefinitionsIDBuilder
    extends TaggedResourceIDBuilder<BookDefinitionsID>
{

    /**
     * Fixed serialization version; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a book definitions ID builder.
     */
    public BookDefinitionsIDBuilder()
    {
        // Every builder shares the single BookDefinitionsResourceType instance, which supplies the
        // ::portal:book:definitions namespace.
        super( BookDefinitionsResourceType.getBookDefinitionsResourceType() );
    }

    /**
     * Parse the specified resource URN and set its general parameters and tags.
     *
     * @param resourceURN   Resource URN
     *
     * @return the builder to support fluent coding
     */
    @Override
    public BookDefinitionsIDBuilder parseResourceURN(
        String resourceURN)
    {
        super.parseResourceURN( resourceURN );
        return this;
    }

    /**
     * Create a definitions ID based upon the builder's state.
     *
     * @return BookDefinitionsID
     */
    @Override
    public BookDefinitionsID createResourceID()
    {
        // The ID is built on this builder, so its state is whatever this builder holds.
        return new BookDefinitionsID( this );
    }
    
}
