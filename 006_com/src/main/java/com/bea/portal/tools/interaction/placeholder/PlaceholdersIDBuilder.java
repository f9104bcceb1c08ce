/*
 * Builder for PlaceholdersID tied to the shared placeholders resource type. It defines no tags of
 * its own, and parseResourceURN returns this so a parse can feed straight into createResourceID.
 */
package com.bea.portal.tools.interaction.placeholder;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class PlaceholdersIDBuilder
extends TaggedResourceIDBuilder<PlaceholdersID>
{
	private static final long serialVersionUID = 1L;

	public PlaceholdersIDBuilder()
    {
        super(PlaceholdersResourceType.getPlaceholdersResourceType());
    }

    @Override
	public PlaceholdersIDBuilder parseResourceURN(String resourceURN)
    {
    	super.parseResourceURN(resourceURN);
    	return this;
    }

	@Override
	public PlaceholdersID createResourceID()
	{
		return new PlaceholdersID(this);
	}
}
