/*
 * Builds PageDefinitionsID values for the page definitions resource type. A caller parses a URN
 * and then calls createResourceID; there are no tags specific to this type.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class PageDefinitionsIDBuilder
    extends TaggedResourceIDBuilder<PageDefinitionsID>
{
    private static final long serialVersionUID = 1L;

    public PageDefinitionsIDBuilder()
    {
        super(PageDefinitionsResourceType.getPageDefinitionsResourceType());
    }

    /**
     * Overridden only to return this builder type, so parsing can chain into createResourceID.
     */
    @Override
    public PageDefinitionsIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    @Override
    public PageDefinitionsID createResourceID()
    {
        return new PageDefinitionsID(this);
    }
}
