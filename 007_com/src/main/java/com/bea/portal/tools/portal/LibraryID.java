package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * Identifier for the root Library node. The class is final and adds no tags beyond
 * TaggedResourceID.
 */
public final class LibraryID
    extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;

    /**
     * Construct an instance of this identifier from a string that contains
     * the resource URN.
     *
     * @param resourceURN the URN which identifies a library root node
     */
    public LibraryID(String resourceURN)
    {
        // Parses the URN with a new LibraryIDBuilder and constructs from that builder.
        this(new LibraryIDBuilder().parseResourceURN(resourceURN));
    }

    /**
     * Construct an instance of this identifier using the given builder. Constructing
     * the identifier from a builder is efficient if the internal data structures of the
     * builder can be adopted by the identifier.
     *
     * @param builder the builder from which this identifier is created
     */
    public LibraryID(LibraryIDBuilder builder)
    {
        super(builder);
    }

    /**
     * Return the builder supporting the construction of this identifier
     * (or return <em>a</em> builder appropriate for instances of this class).
     *
     * @return the resource identifier builder supporting the construction of
     *         this identifier
     */
    @Override
    protected LibraryIDBuilder getResourceIDBuilder()
    {
        // The cast holds because both constructors start from a LibraryIDBuilder, either directly
        // or by parsing.
        return (LibraryIDBuilder) super.getResourceIDBuilder();
    }


    /**
     * Set the TagMap representation of the resource URN (null value for any
     * given tag indicates the tag has no value in the raw resource URN format).
     *
     * @param forcePhysical if true, override the ResourceID overallocation
     * optimization to return the absolute URN
     * @param tags the tags object to set
     */
    @Override
    protected void setResourcePathTags(boolean forcePhysical,
                                       TagMap tags)
    {
        // Adds no tags of its own; the superclass sets them all.
        super.setResourcePathTags(forcePhysical, tags);
    }
}
