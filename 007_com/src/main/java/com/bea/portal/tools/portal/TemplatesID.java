package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * The TemplatesID serves as the universal resource identifier (URI)
 * for a particular portal Templates resource.
 * Its URN is:
 * <pre>
 *      DesktopResourceType/(general-parameters)::portal:templates
 * </pre>
 * <p>
 * The general parameters include the parent portal's QualifiedAppName and the
 * ResourceURL for the associated portal Templates.
 * When referring to the TemplatesID, the general parameters will
 * already have been fully encoded.
 * <p>
 * The TemplatesID extends the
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
 * TemplatesID is an identifier exclusive of the underlying universal portal Templates resources, and
 * thus can be used as a lightweight handle to their eventual resolution.
 * To access the TemplatesID's corresponding underlying universal portal Templates resource,
 * see the <code>TemplatesFacade</code> class, which provides
 * lightweight read-only access, and any "locking" will run independently and in parallel on other threads.
 * </p>
 *
 * @see DesktopResourceType
 * @see TemplatesFacade
 */
public final class TemplatesID
    extends TaggedResourceID
{

    /**
     * Fixed so that serialized IDs stay readable after recompiling; change it only when the
     * serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a TemplatesID, given its resource URN.
     * <p>
     * The resource URN creation expects that all its data are already encoded,
     * such that it can be consumed "as is" to produce the tagget, URI-encoded parameterized resource.
     * <p>
     * Alternative:
     * <pre>
     *      TemplatesID id = new TemplatesIDBuilder().parseResourceURN(resourceURN).createResourceID();
     * </pre>
     * </p>
     *
     * @param resourceURN   Resource URN
     */
    public TemplatesID(
        String resourceURN )
        {
        // The URN is parsed before the superclass constructor runs, so a malformed URN fails here
        // and no partly built ID exists. parseResourceURN returns the same builder, which then
        // becomes this ID's builder.
        this( new TemplatesIDBuilder().parseResourceURN( resourceURN ) );
         }

    /**
     * Constructor for a TemplatesID, using its builder.
     * <p>
     * Alternative:
     * <pre>
     *      TemplatesID id = new TemplatesIDBuilder().createResourceID();
     * </pre>
     * </p>
     *
     * @param builder   TemplatesID's builder
     */
    public TemplatesID(
        TemplatesIDBuilder builder )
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
    protected TemplatesIDBuilder getResourceIDBuilder()
    {
        // Both constructors accept only a TemplatesIDBuilder, so the narrowing cast matches what
        // was passed in, and callers get the specific builder type without casting.
        return (TemplatesIDBuilder) super.getResourceIDBuilder();
    }

    /**
     * Update the resource path tags that were used to create the corresponding resourceURN.
     *
     * By default, the superclass's tags are the template parameters
     * used by the resource's configuration. For example:
     *
     * <p>For a TemplatesID of the form: "::portal:templates()", the tags would be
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
        // Templates IDs define no tags of their own, so the URN path carries only what the
        // superclass sets. A new tag would be added after this call, as BookDefinitionID does.
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
}
