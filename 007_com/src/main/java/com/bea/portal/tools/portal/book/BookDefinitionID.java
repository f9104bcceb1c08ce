package com.bea.portal.tools.portal.book;

import com.bea.netuix.application.identifier.BookDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The BookDefinitionID serves as the universal resource identifier (URI)
 * for a particular book resource definition book definition.
 * Its URN has a prefix of:
 * <pre>
 *      BookDefinitionResourceType/(general-parameters)::portal:book:definition
 * </pre>
 * <p>
 * Its general parameters include the parent portal's QualifiedAppName and the
 * ResourceURL for the associated book.
 * When referring to the BookDefinitionID, the general parameters will
 * already have been fully encoded.
 * <p>
 * The BookDefinitionID extends the
 * <code>TaggedResourceID</code> and
 * defines the following tags:
 * <ul>
 *      <li>id: the BookDefinitionId value</li>
 * </ul>
 * <p>
 * The general parameters are defined by the top-level
 * Resource Control Framework documentation.
 * </p>
 * <p>
 * BookDefinitionID is an identifier exclusive of the underlying book resource definition, and
 * thus can be used as a lightweight handle to its eventual resolution.
 * To access the BookDefinitionID's corresponding underlying book resource,
 * see the <code>BookDefinitionFacade</code> class, which provides
 * lightweight read-only access, and any "locking" will run independently and in parallel on other threads.
 * </p>
 *
 * @see BookDefinitionResourceType
 * @see BookDefinitionFacade
 */
public final class BookDefinitionID
    extends TaggedResourceID
{

    /**
     * Fixed so that serialized IDs stay readable after recompiling; change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a BookDefinitionID, given its resource URN.
     * <p>
     * The resource URN creation expects that all its data are already encoded,
     * such that it can be consumed "as is" to produce the tagged, URI-encoded parameterized resource.
     * <p>
     * Alternative:
     * <pre>
     *      BookDefinitionID id = new BookDefinitionIDBuilder().parseResourceURN(resourceURN).createResourceID();
     * </pre>
     * </p>
     *
     * @param resourceURN   Resource URN
     */
    public BookDefinitionID(
        String resourceURN )
        {
        // The URN is parsed before the superclass constructor runs, so a malformed URN fails here
        // and no partly built ID exists. parseResourceURN returns the same builder, which then
        // becomes this ID's builder.
        this( new BookDefinitionIDBuilder().parseResourceURN( resourceURN ) );
        }

    /**
     * Constructor for a BookDefinitionID, using its builder.
     * <p>
     * Alternative:
     * <pre>
     *      BookDefinitionID id = new BookDefinitionIDBuilder().createResourceID();
     * </pre>
     * </p>
     *
     * @param builder   BookDefinitionID's builder
     */
    public BookDefinitionID(
        BookDefinitionIDBuilder builder )
        {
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
    protected BookDefinitionIDBuilder getResourceIDBuilder()
    {
        // Both constructors accept only a BookDefinitionIDBuilder, so the narrowing cast matches
        // what was passed in.
        return (BookDefinitionIDBuilder) super.getResourceIDBuilder();
    }

    /**
     * Update the resource path tags that were used to create the corresponding resourceURN.
     *
     * By default, the superclass's tags are the template parameters
     * used by the resource's configuration. For example:
     *
     * <p>For a BookDefinitionID of the form: "::portal:book:definition(id=5:12)", the tags would be
     * the tags <code>id</code>, which holds the string value of "5:12".</p>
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
        // The superclass tags are set first, and the id tag is written after them, so this class
        // decides the final id value.
        super.setResourcePathTags(canonicalResourceURN, tags);

        BookDefinitionId bookDefinitionId = getBookDefinitionId();
        // The id tag is rebuilt from the parsed int rather than copied, which normalizes it. For
        // example, "007" is written back as "7", and a missing or non-integer value such as "5:12"
        // is written as null.
        String idStr = bookDefinitionId == null ? null : String.valueOf(bookDefinitionId.getId());
        tags.setTag( "id", idStr );
    }

    //----------------------------------------------------------------------
    /**
     * Get the book resource definition's BookDefinitionId.
     *
     * @return the BookDefinitionId object
     */
    public BookDefinitionId getBookDefinitionId()
    {
        // Reads through the builder on each call, so the result follows the builder's current id
        // tag. It is null when the tag is absent or not a decimal int.
        BookDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getBookDefinitionId();
    }

    
}
