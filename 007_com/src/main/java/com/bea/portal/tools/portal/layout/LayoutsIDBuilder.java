/*
 * Builds LayoutsIDs for the layouts resource type. Parsing returns the builder itself, so a
 * constructor can parse and build in one expression, and createResourceID passes this builder to
 * the new ID.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class LayoutsIDBuilder
    extends TaggedResourceIDBuilder<LayoutsID>
{
    private static final long serialVersionUID = 1L;

    public LayoutsIDBuilder()
    {
        super(LayoutsResourceType.getLayoutsResourceType());
    }

    @Override
    public LayoutsIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);

        return this;
    }

    @Override
    public LayoutsID createResourceID()
    {
        return new LayoutsID(this);
    }
}
