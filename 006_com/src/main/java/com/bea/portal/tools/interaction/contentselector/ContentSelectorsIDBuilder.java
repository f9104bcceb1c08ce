/*
 * Parses and builds IDs for the content selector collection resource type. parseResourceURN
 * returns the builder for chaining, and createResourceID wraps the builder in a new
 * ContentSelectorsID.
 */
package com.bea.portal.tools.interaction.contentselector;

public final class ContentSelectorsIDBuilder
    extends com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder<ContentSelectorsID>
{
    private static final long serialVersionUID = 1L;

    public ContentSelectorsIDBuilder()
    {
        super(ContentSelectorsResourceType.getContentSelectorsResourceType());
    }

    public ContentSelectorsIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    public ContentSelectorsID createResourceID()
    {
        return new ContentSelectorsID(this);
    }
}
