package com.bea.portal.tools.portal.book;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The BookDefinitionsID serves as the universal resource identifier (URI)
 * for a particular definitions of book definitions.
 * Its URN has a prefix of:
 * <pre>
 *      BookDefinitionsResourceType/(general-parameters)::portal:book:definitions
 * </pre>
 * <p>
 * Its general parameters include the parent portal's QualifiedAppName and the
 * ResourceURL for the associated book.
 * When referring to the BookDefinitionsID, the general parameters will
 * already have been fully encoded.
 * <p>
 * The BookDefinitionsID extends the
 * <code>TaggedResourceID</code> and
 * defines the following tags:
 * <ul>
 *      <li>none</li>
 * </ul>
 * <p>
 * The general parameters are defined by the top-level
 * Resource Control Framework documentation.
 * </p>
 * <p>
 * BookDefinitionsID is an identifier exclusive of the book definitions, and
 * thus can be used as a lightweight handle to its eventual resolution.
 * To access the BookDefinitionsID's corresponding underlying book definitions resources,
 * see the <code>BookDefinitionsFacade</code> class, which provides
 * lightweight read-only access, and any "locking" will run independently and in parallel on other threads.
 * </p>
 *
 * @see BookDefinitionsResourceType
 * @see BookDefinitionsFacade
 */
public final class BookDefinitionsID
    extends TaggedResourceID
{

    /**
     * Fixed so that serialized IDs stay readable after recompiling; change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a BookDefinitionsID, given its resource URN.
     * <p>
     * The resource URN creation expects that all its data are already encoded,
     * such that it can be consumed "as is" to produce the tagget, URI-encoded parameterized resource.
     * <p>
     * Alternative:
     * <pre>
     *      BookDefinitionsID id = new BookDefinitionsIDBuilder().parseResourceURN(resourceURN).createResourceID();
     * </pre>
     * </p>
     *
     * @param resourceURN   Resource URN
     */
    public BookDefinitionsID(
        String resourceURN )
        {
        // The URN is parsed before the superclass constructor runs, so a malformed URN fails here
        // and no partly built ID exists. parseResourceURN returns the same builder, which then
        // becomes this ID's builder.
        this( new BookDefinitionsIDBuilder().parseResourceURN( resourceURN ) );
         }

    /**
     * Constructor for a BookDefinitionsID, using its builder.
     * <p>
     * Alternative:
     * <pre>
     *      BookDefinitionsID id = new BookDefinitionsIDBuilder().createResourceID();
     * </pre>
     * </p>
     *
     * @param builder   BookDefinitionsID's builder
     */
    public BookDefinitionsID(
        BookDefinitionsIDBuilder builder )
        {
        // The builder's general parameters and tags define this ID; the class keeps no identifying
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
    protected BookDefinitionsIDBuilder getResourceIDBuilder()
    {
        // Both constructors accept only a BookDefinitionsIDBuilder, so the narrowing cast matches
        // what was passed in.
        return (BookDefinitionsIDBuilder) super.getResourceIDBuilder();
    }

    /**
     * Update the resource path tags that were used to create the corresponding resourceURN.
     *
     * By default, the superclass's tags are the template parameters
     * used by the resource's configuration. For example:
     *
     * <p>For a BookDefinitionsID of the form: "::portal:book:definitions()", the tags would be
     * <code>empty</code>.</p>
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
        // This collection ID defines no tags of its own, so the URN path carries only what the
        // superclass sets. A new tag would be added after this call.
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
}
