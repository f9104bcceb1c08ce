package com.bea.portal.tools.portal.book;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.ThrowableUtilities;

/**
 * BookDefinitionIDBuilder creates the resource ID for a book/tab resource definition as well
 * as parsing a <code>BookDefinitionID</code> into its tags.
 *
 * @see BookDefinitionID
 */
public final class BookDefinitionIDBuilder
    extends TaggedResourceIDBuilder<BookDefinitionID>
{
    /**
     * Fixed serialization version; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a book definition ID builder.
     */
    public BookDefinitionIDBuilder()
    {
        super( BookDefinitionResourceType.getBookDefinitionResourceType() );
    }

    /**
     * Parse the specified resource URN and set its general parameters and tags.
     * <p>
     * All tab collection definitions parse the <code>id</code>
     * tag that provides the BookDefinitionId object information.
     * </p>
     *
     * @param resourceURN   Resource URN
     *
     * @return the builder to support fluent coding
     */
    @Override
    public BookDefinitionIDBuilder parseResourceURN(
        String resourceURN)
    {
        super.parseResourceURN( resourceURN );
        return this;
    }

    /**
     * Get the tab collection's book definition ID.
     *
     * @return the bookID object, or null if it has not yet been defined
     */
    public BookDefinitionId getBookDefinitionId()
    {
        // Null is returned both when the id tag is missing and when it does not parse as an int.
        BookDefinitionId bookDefinitionId = null;
        try{
            // get the tag value based upon the super's (private) definition of it
            String idTagValue = getTagValue("id");

            if( idTagValue != null)
            {
                // Integer.parseInt accepts only a signed decimal int. "12" gives id 12, while
                // "5:12", "" or "2147483648" throw and leave the result null.
                int id = Integer.parseInt( idTagValue );
                bookDefinitionId = new BookDefinitionId(id);
            }
        }
        catch( NumberFormatException nfe )
        {
            // should possibly log that the parsing was unsuccessful
            ThrowableUtilities.ignored(nfe);
        }
        return bookDefinitionId;
    }

    /**
     * Set the tab collection's book resource definition ID.
     *
     * @param bookDefinitionId  id object to hold in this resource ID definition
     *
     * @return the builder to support fluent coding
     */
    public BookDefinitionIDBuilder setBookDefinitionId(
        BookDefinitionId bookDefinitionId )
    {
        // Stores the decimal string of the int id; for example, id 12 becomes "12", which
        // getBookDefinitionId parses back to the same value.
        String idTagValue = bookDefinitionId == null ? null : String.valueOf(
            bookDefinitionId.getId());
        tags.setTag( "id", idTagValue );
        return this;
    }

    /**
     * Create a book definition ID based upon the builder's state.
     *
     * @return BookDefinitionID
     */
    @Override
    public BookDefinitionID createResourceID()
    {
        // The ID is built on this builder, so its id tag is whatever this builder holds.
        return new BookDefinitionID( this );
    }
    
}
