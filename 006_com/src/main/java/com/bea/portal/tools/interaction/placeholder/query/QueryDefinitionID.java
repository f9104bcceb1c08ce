/*
 * Identifier for a query definition inside a placeholder, keyed by the owning placeholder and a
 * definition name. Both values live in the builder's tags, and the getters read them back through
 * getResourceIDBuilder. That cast holds because each constructor supplies a
 * QueryDefinitionIDBuilder.
 */
package com.bea.portal.tools.interaction.placeholder.query;

import com.bea.portal.tools.interaction.placeholder.PlaceholderID;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class QueryDefinitionID
extends TaggedResourceID
{
	private static final long serialVersionUID = 1L;

	QueryDefinitionID(QueryDefinitionIDBuilder builder)
    {
        super(builder);
    }

    public QueryDefinitionID(String resourceURN)
    {
        this(new QueryDefinitionIDBuilder().parseResourceURN(resourceURN));
    }

    @Override
    protected QueryDefinitionIDBuilder getResourceIDBuilder()
	{
		return (QueryDefinitionIDBuilder) super.getResourceIDBuilder();
	}

    public PlaceholderID getPlaceholderID()
    {
        QueryDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getPlaceholderID();
    }

    public String getQueryDefinitionName()
    {
        QueryDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getQueryDefinitionName();
    }

	@Override
	protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
	{
		super.setResourcePathTags(canonicalResourceURN, tags);

		/*
		 * Set effective tags.
		 */
		PlaceholderID placeholderID = getPlaceholderID();
		// A missing placeholder still sets the tag, with a null value. The placeholder is stored
		// by its canonical URN so the tag matches what the builder parses back.
		String placeholderCanonicalURN = (placeholderID == null) ? null : placeholderID.getCanonicalResourceURN();
		tags.setTag("placeholder", placeholderCanonicalURN);

		String name = getQueryDefinitionName();
		tags.setTag("name", name);
	}
}
