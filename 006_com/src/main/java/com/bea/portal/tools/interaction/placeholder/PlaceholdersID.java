/*
 * Identifier for the placeholders collection, created from a PlaceholdersIDBuilder or from a
 * parsed URN. Unlike PlaceholderID it exposes no tag getters; it only fixes the builder type so
 * getResourceIDBuilder can cast to PlaceholdersIDBuilder.
 */
package com.bea.portal.tools.interaction.placeholder;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class PlaceholdersID
extends TaggedResourceID
{
	private static final long serialVersionUID = 1L;

	PlaceholdersID(PlaceholdersIDBuilder builder)
    {
        super(builder);
    }

    public PlaceholdersID(String resourceURN)
    {
        this(new PlaceholdersIDBuilder().parseResourceURN(resourceURN));
    }

    @Override
	protected PlaceholdersIDBuilder getResourceIDBuilder()
	{
		return (PlaceholdersIDBuilder) super.getResourceIDBuilder();
	}

    @Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
	{
		super.setResourcePathTags(canonicalResourceURN, tags);
	}
}
