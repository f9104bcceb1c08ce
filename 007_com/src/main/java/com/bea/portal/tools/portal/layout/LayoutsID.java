/*
 * Identifies the layouts collection resource by URN, parsing it through a LayoutsIDBuilder that
 * the base class keeps.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class LayoutsID extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;

    public LayoutsID(String resourceURN)
    {
        this(new LayoutsIDBuilder().parseResourceURN(resourceURN));
    }

    public LayoutsID(LayoutsIDBuilder builder)
    {
        super(builder);
    }

    @Override
    protected LayoutsIDBuilder getResourceIDBuilder()
    {
        return (LayoutsIDBuilder) super.getResourceIDBuilder();
    }
    
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TaggedResourceID.TagMap tags)
    {
        // Unlike LayoutID, this adds no tags of its own, so the path tags are exactly those of the
        // base class.
        super.setResourcePathTags(canonicalResourceURN, tags);
    }
}
