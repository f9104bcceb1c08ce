package com.bea.portal.tools.portal.book;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.portal.tools.portal.DesktopParentedResourceID;
import com.bea.portal.tools.portal.DesktopParentedResourceIDBuilder;
import com.bea.portal.tools.portal.page.PageID;
import com.bea.portal.tools.portal.page.PageResourceType;
import com.bea.portal.tools.resource.ResourceID;
import com.bea.portal.tools.util.ThrowableUtilities;

/**
 * BookIDBuilder creates the resource ID for a book instance as well
 * as parsing a <code>BookID</code> into its tags.
 *
 * @see BookID
 */
public final class BookIDBuilder
    extends DesktopParentedResourceIDBuilder<BookID>
{
    /**
     * Fixed serialization version; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a book instance ID builder.
     */
    public BookIDBuilder()
    {
        // The shared BookResourceType is a DesktopParentedResourceType, which lets this builder
        // carry a parent page or book.
        super( BookResourceType.getBookResourceType() );
    }

    /**
     * Parse the specified resource URN and set its general parameters and tags.
     * <p>
     * All book instances parse both the <code>id</code> and <code>primary</code>
     * tags that provide the BookInstanceId object information and whether
     * the book is the primary book for the page.
     * </p>
     *
     * @param resourceURN   Resource URN
     *
     * @return the builder to support fluent coding
     */
    @Override
    public BookIDBuilder parseResourceURN(
        String resourceURN)
    {
        // Returning this keeps the BookIDBuilder type for chained calls such as setBookInstanceId
        // and setPrimary.
        super.parseResourceURN( resourceURN );
        return this;
    }

    /**
     * Get the book's instance ID.
     *
     * @return the bookID object, or null if it has not yet been defined
     */
    public BookInstanceId getBookInstanceId()
    {
        // Null is returned both when the id tag is missing and when it does not parse as an int.
        BookInstanceId bookInstanceId = null;
        try{
            // get the tag value based upon the super's (private) definition of it
            String idTagValue = getTagValue("id");

            if( idTagValue != null)
            {
                // Integer.parseInt accepts only a signed decimal int. "12" gives id 12, while
                // "5:12", "" or "2147483648" throw and leave the result null.
                int id = Integer.parseInt( idTagValue );
                bookInstanceId = new BookInstanceId(id);
            }
        }
        
        catch( NumberFormatException nfe )
        {
            // should possibly log that the parsing was unsuccessful
            ThrowableUtilities.ignored(nfe);
        }
        return bookInstanceId;
    }

    /**
     * Set the book's instance ID.
     *
     * @param bookInstanceId    id object to hold in this resource ID definition
     *
     * @return the builder to support fluent coding
     */
    public BookIDBuilder setBookInstanceId(
        BookInstanceId bookInstanceId )
    {
        // Stores the decimal string of the int id; for example, id 12 becomes "12", which
        // getBookInstanceId parses back to the same value.
        String idTagValue = bookInstanceId == null ? null : String.valueOf(
            bookInstanceId.getId());
        tags.setTag( "id", idTagValue );
        return this;
    }

    /**
     * Return whether this book instance is the page's primary book.
     *
     * @return the primary flag, and false if it does not exist, or cannot
     * be parsed correctly.
     */
    public boolean isPrimary()
    {
        // Defaults to false, so a book without a primary tag is not treated as the page's primary
        // book.
        boolean isPrimary = false;
        try{
            // get the tag value based upon the super's (private) definition of it
            String isPrimaryStr = getTagValue("primary");

            if( isPrimaryStr != null)
            {
                // Boolean.parseBoolean ignores case and returns false for anything but "true":
                // "True" gives true, while "yes" or "1" give false.
                isPrimary = Boolean.parseBoolean( isPrimaryStr );
            }
        }
        catch( NumberFormatException nfe )
        {
            // should possibly log that the parsing was unsuccessful
            ThrowableUtilities.ignored(nfe);
        }

        return isPrimary;
    }

    /**
     * Set whether this book instance is the page's primary.
     *
     * @param isPrimary true if the book instance is the page's primary or false if not
     *
     * @return the builder to support fluent coding
     */
    public BookIDBuilder setPrimary(
        boolean isPrimary )
    {
        // Always written as "true" or "false", the two strings isPrimary reads back unchanged.
        tags.setTag( "primary", String.valueOf( isPrimary) );
        return this;
    }

    /**
     * Create a book instance ID based upon the builder's state.
     *
     * @return BookID
     */
    @Override
    public BookID createResourceID()
    {
        return new BookID( this );
    }

    /**
     * Narrow a generic <code>ResourceID</code> into a
     * <code>DesktopParentedResourceID</code>, using a <code>BookID</code>
     * or <code>PageID</code> depending on the raw parent's resource type.
     *
     * @param parentedResourceID    ResourceID that is to be narrowed
     *
     * @return narrowed DesktopParentedResourceID, or null if it could not be narrowed
     */
    @Override
    protected DesktopParentedResourceID narrowParentedResourceID(
        ResourceID parentedResourceID)
    {
        // Stays null when there is no raw parent, or when the parent's type is neither a book nor
        // a page.
        DesktopParentedResourceID desktopParentedResourceID = null;

        // if the parent is a book or a page, then we can narrow the parentedResourceID accordingly
        if( null != getRawParentResourceID() )
        {
            ResourceID rawResourceID = getRawParentResourceID();

            // A book can sit inside another book or directly on a page. The raw parent's resource
            // type decides which ID class the parented ID is narrowed to.
            if( rawResourceID.getResourceType() instanceof BookResourceType )
            {
                desktopParentedResourceID = (DesktopParentedResourceID)
                    ResourceID.narrow( BookID.class, parentedResourceID );
            }

            else if( rawResourceID.getResourceType() instanceof PageResourceType )
            {
                desktopParentedResourceID = (DesktopParentedResourceID)
                    ResourceID.narrow( PageID.class, parentedResourceID );
            }
        }
        return desktopParentedResourceID;
    }
}
