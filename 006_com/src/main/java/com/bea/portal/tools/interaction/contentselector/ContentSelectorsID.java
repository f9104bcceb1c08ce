/*
 * Identifies the set of all content selectors as a tagged resource ID that adds no tags of its
 * own. It is built from a resource URN or a ContentSelectorsIDBuilder. The taxonomy service only
 * checks that a resource narrows to this type.
 */
package com.bea.portal.tools.interaction.contentselector;

public final class ContentSelectorsID
    extends com.bea.portal.tools.resource.framework.TaggedResourceID
{
    private static final long serialVersionUID = 1L;


    public ContentSelectorsID(String resourceURN)
    {
        this(new ContentSelectorsIDBuilder().parseResourceURN(resourceURN));
    }

    ContentSelectorsID( ContentSelectorsIDBuilder builder )
    {
        super(builder);
    }

    protected ContentSelectorsIDBuilder getResourceIDBuilder()
    {
        return (ContentSelectorsIDBuilder) super.getResourceIDBuilder();
    }

    protected void setResourcePathTags( boolean isLocator, TagMap mutableTags )
    {
        super.setResourcePathTags( isLocator, mutableTags );
    }
}
