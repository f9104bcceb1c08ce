/*
 * Identifies a single content selector as a tagged resource ID whose builder holds the selector
 * name as a tag. It is made by parsing a resource URN or from a ContentSelectorIDBuilder, and
 * getContentSelectorName reads the name back through that builder.
 */
package com.bea.portal.tools.interaction.contentselector;

public final class ContentSelectorID
    extends com.bea.portal.tools.resource.framework.TaggedResourceID
{
    private static final long serialVersionUID = 1L;


    public ContentSelectorID(String resourceURN)
    {
        this(new ContentSelectorIDBuilder().parseResourceURN(resourceURN));
    }

    ContentSelectorID( ContentSelectorIDBuilder builder )
    {
        super(builder);
    }

    /**
     * Both constructors give the superclass a ContentSelectorIDBuilder, which this cast relies on.
     */
    protected ContentSelectorIDBuilder getResourceIDBuilder()
    {
        return (ContentSelectorIDBuilder) super.getResourceIDBuilder();
    }

    protected void setResourcePathTags( boolean isLocator, TagMap mutableTags )
    {
        super.setResourcePathTags( isLocator, mutableTags );
    }

    public String getContentSelectorName()
    {
        ContentSelectorIDBuilder builder = getResourceIDBuilder();
        return builder.getContentSelectorName();
    }
}
