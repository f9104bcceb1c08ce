/*
 * Wraps a placeholder resource identifier. It is built either from a PlaceholderIDBuilder handed
 * over by that builder's createResourceID, or by parsing a resource URN string. The placeholder
 * name is not held here but read back through the builder's "name" tag.
 */
package com.bea.portal.tools.interaction.placeholder;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class PlaceholderID
extends TaggedResourceID
{
	private static final long serialVersionUID = 1L;

	PlaceholderID(PlaceholderIDBuilder builder)
    {
        super(builder);
    }

    public PlaceholderID(String resourceURN)
    {
        this(new PlaceholderIDBuilder().parseResourceURN(resourceURN));
    }

    @Override
    protected PlaceholderIDBuilder getResourceIDBuilder()
	{
		// The cast holds because each constructor passes a PlaceholderIDBuilder up to super.
		return (PlaceholderIDBuilder) super.getResourceIDBuilder();
	}

    public String getPlaceholderName()
    {
        PlaceholderIDBuilder builder = getResourceIDBuilder();
        return builder.getPlaceholderName();
    }

	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
	{
		super.setResourcePathTags(canonicalResourceURN, tags);
	}
}
