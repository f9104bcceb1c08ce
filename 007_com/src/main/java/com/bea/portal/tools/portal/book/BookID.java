package com.bea.portal.tools.portal.book;

import com.bea.netuix.application.identifier.BookInstanceId;
import com.bea.portal.tools.portal.DesktopParentedResourceID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The BookID serves as the universal resource identifier (URI)
 * for a particular book within a page.
 * Its URN has a prefix of:
 * <pre>
 *      BookResourceType/\/:UserPortalResourceType/\/:PageResourceType/(general-parameters)::portal:book
 * </pre>
 * <p>
 * To understand how this is constructed, see <code>BookResourceType</code>.
 * </p>
 * <p>
 * The BookID extends the
 * <code>DesktopParentedResourceID</code> and
 * defines the following tags:
 * <ul>
 *      <li>id: the BookInstanceId integer</li>
 *      <li>primary: boolean value of whether this book is the page's primary tab</li>
 * </ul>
 * <p>
 * All general parameters are defined by the top-level
 * Resource Control Framework documentation.
 * </p>
 * <p>
 * BookID is an identifier exclusive of the underlying book, and
 * thus can be used as a lightweight handle to its eventual resolution.
 * To access the BookID's corresponding underlying book resource,
 * see the <code>BookInstanceFacade</code> class, which provides
 * lightweight read-only access, and any "locking" will run independently and in parallel on other threads.
 * </p>
 *
 * @see BookResourceType
 * @see BookInstanceFacade
 */
public final class BookID
    extends DesktopParentedResourceID
{
    /**
     * Fixed so that serialized IDs stay readable after recompiling; change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a BookID, given its resource URN.
     * <p>
     * The resource URN creation expects that all its data are already encoded,
     * such that it can be consumed "as is" to produce the tagget, URI-encoded parameterized resource.
     * <p>
     * Alternative:
     * <pre>
     *      BookID id = new BookIDBuilder().parseResourceURN(resourceURN).createResourceID();
     * </pre>
     * </p>
     *
     * @param resourceURN   Resource URN
     */
    public BookID(
        String resourceURN )
    {
        // The URN is parsed, including its parent part, before the superclass constructor runs, so
        // a malformed URN fails here. parseResourceURN returns the same builder, which then
        // becomes this ID's builder.
        this( new BookIDBuilder().parseResourceURN( resourceURN ) );
        }

    /**
     * Constructor for a BookID, using its builder.
     * <p>
     * Alternative:
     * <pre>
     *      BookID id = new BookIDBuilder().createResourceID();
     * </pre>
     * </p>
     *
     * @param builder   BookID's builder
     */
    public BookID(
        BookIDBuilder builder )
        {
        // The builder holds the parent, id and primary state; the class keeps no identifying
        // fields of its own.
        super( builder );
        }

    /**
     * Return the corresponding resource ID's builder.
     *
     * The builder can be modified (and thereby produce a different
     * resource ID) by overriding <code>setResourcePathTags()</code>.
     *
     * @return ResourceIDBuilder
     */
    @Override
    protected BookIDBuilder getResourceIDBuilder()
    {
        // Both constructors accept only a BookIDBuilder, so the narrowing cast matches what was
        // passed in.
        return (BookIDBuilder) super.getResourceIDBuilder();
        }

    /**
     * Update the resource path tags that were used to create the corresponding resourceURN.
     *
     * By default, the superclass's tags are the template parameters
     * used by the resource's configuration. For example:
     *
     * <p>For a BookID of the form: "::portal:book(id=5:12, primary=false)", the tags would be
     * the tags <code>id</code>, which holds the string value of "5:12", and
     * the tags <code>primary</code>, which holds the string value of "false"</p>
     *
     * <p>This method would be overridden in the subclass to deviate
     * from this behavior, where it can effectively add and modify the tags that
     * would be used in the resource's URN path, which the superclass will
     * ensure becomes properly formatted and URI-encoded for the resource URN.
     * For example, in the typical override, the superclass would be called first to
     * initialize these parameters, like:</p>
     * <pre>
     * <code>
     *       protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
     *       {
     *           super.setResourcePathTags(canonicalResourceURN, tags);
     *           tags.setTag("id", this.id);
     *                  :   :   :   :   :   :   :   :   :
     *       }
     * </code>
     * </pre>
     *
     * @param canonicalResourceURN  true to pull the tags as canonical or false as
     * the resource's representation
     * @param tags                  TagMap to modify with this resource's tags
     */
    @Override
    protected void setResourcePathTags(
        boolean canonicalResourceURN,
        TagMap tags )
    {
        // call the superclass first
        //
        super.setResourcePathTags(canonicalResourceURN, tags);

        BookInstanceId bookInstanceId = getBookInstanceId();
        // The id tag is rebuilt from the parsed int, which normalizes it. For example, "007" is
        // written back as "7", and a missing or non-integer value such as "5:12" is written as
        // null.
        String idStr = bookInstanceId == null ? null : String.valueOf(bookInstanceId.getId());
        tags.setTag( "id", idStr );

        // primary is always written, as "true" or "false". A missing tag, or any value other than
        // "true" in any letter case, becomes "false": "TRUE" stays true, while "yes" becomes
        // false.
        boolean primary = isPrimary();
        tags.setTag( "primary", String.valueOf( primary ) );
    }

    //----------------------------------------------------------------------
    /**
     * Get the book's BookInstanceId.
     *
     * @return the BookInstanceId object
     */
    public BookInstanceId getBookInstanceId()
    {
        // Reads through the builder on each call. The result is null when the id tag is absent or
        // not a decimal int.
        BookIDBuilder builder = getResourceIDBuilder();
        return builder.getBookInstanceId();
    }

    /**
     * Determine whether the book is the page's primary book.
     *
     * @return true if the book is the primary, and false if not, or if the
     * tags could not be parsed.
     */
    public boolean isPrimary()
    {
        // False both when the primary tag is absent and when it holds anything other than "true"
        // in any letter case.
        BookIDBuilder builder = getResourceIDBuilder();
        return builder.isPrimary();
    }
}
