/*
 * Parses and builds content selector IDs for the content selector resource type, keeping the
 * selector name under the "name" tag. The parse method and the name setter return the builder for
 * chaining, and createResourceID wraps the current builder in a new ContentSelectorID.
 */
package com.bea.portal.tools.interaction.contentselector;

public final class ContentSelectorIDBuilder
    extends com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder<ContentSelectorID>
{
    private static final long serialVersionUID = 1L;

    public ContentSelectorIDBuilder()
    {
        super(ContentSelectorResourceType.getContentSelectorResourceType());
    }

    public ContentSelectorIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    public String getContentSelectorName()
    {
        // Returns whatever parseResourceURN or setContentSelectorName stored under the "name" tag.
        return getTagValue(NAME_TAG_NAME);
    }

    public ContentSelectorIDBuilder setContentSelectorName(String name)
    {
        setTagValue(NAME_TAG_NAME, name);
        return this;
    }

    public ContentSelectorID createResourceID()
    {
        return new ContentSelectorID(this);
    }

    // Private Constants
    private static final String NAME_TAG_NAME = "name";
}
