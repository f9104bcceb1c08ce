/*
 * Mutable builder for PlaceholderID, bound to the shared placeholder resource type, that keeps the
 * placeholder name as the "name" tag. Setters and parseResourceURN return the builder itself so
 * calls chain, as in new PlaceholderIDBuilder().setPlaceholderName(n).createResourceID().
 */
package com.bea.portal.tools.interaction.placeholder;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class PlaceholderIDBuilder
extends TaggedResourceIDBuilder<PlaceholderID>
{
	private static final long serialVersionUID = 1L;

	public PlaceholderIDBuilder()
    {
        super(PlaceholderResourceType.getPlaceholderResourceType());
    }

    @Override
	public PlaceholderIDBuilder parseResourceURN(String resourceURN)
    {
    	super.parseResourceURN(resourceURN);
    	return this;
    }

    public String getPlaceholderName()
    {
        return getTagValue("name");
    }

    public PlaceholderIDBuilder setPlaceholderName(String placeholderName)
	{
    	setTagValue("name", placeholderName);
    	return this;
	}

	@Override
	public PlaceholderID createResourceID()
	{
		return new PlaceholderID(this);
	}
}
