/*
 * Builder for QueryDefinitionID on the shared query definition resource type. It keeps the owning
 * placeholder as a canonical URN string in the "placeholder" tag and the definition name in the
 * "name" tag. Each setter returns the builder so calls chain before createResourceID.
 */
package com.bea.portal.tools.interaction.placeholder.query;

import com.bea.portal.tools.interaction.placeholder.PlaceholderID;
import com.bea.portal.tools.interaction.placeholder.PlaceholderIDBuilder;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class QueryDefinitionIDBuilder
extends TaggedResourceIDBuilder<QueryDefinitionID>
{
	private static final long serialVersionUID = 1L;

	public QueryDefinitionIDBuilder()
    {
        super(QueryDefinitionResourceType.getQueryDefinitionResourceType());
    }

    @Override
	public QueryDefinitionIDBuilder parseResourceURN(String resourceURN)
    {
    	super.parseResourceURN(resourceURN);
    	return this;
    }

    public PlaceholderID getPlaceholderID()
    {
        String placeholderCanonicalURN = getTagValue("placeholder");
        // Each call parses the stored URN into a fresh PlaceholderID; with no tag set, null is
        // returned instead.
        return (placeholderCanonicalURN == null) ? null : new PlaceholderIDBuilder().parseResourceURN(placeholderCanonicalURN).createResourceID();
    }

    public QueryDefinitionIDBuilder setPlaceholderID(PlaceholderID placeholderID)
    {
        // A null placeholder writes a null tag value, which getPlaceholderID then reports as null.
        String placeholderCanonicalURN = (placeholderID == null) ? null : placeholderID.getCanonicalResourceURN();
        setTagValue("placeholder", placeholderCanonicalURN);
        return this;
    }

    public String getQueryDefinitionName()
    {
        return getTagValue("name");
    }

    public QueryDefinitionIDBuilder setQueryDefinitionName(String queryDefinitionName)
	{
    	setTagValue("name", queryDefinitionName);
    	return this;
	}

	@Override
	public QueryDefinitionID createResourceID()
	{
		return new QueryDefinitionID(this);
	}
}
