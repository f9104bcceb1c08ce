/*
 * Identifies the page definitions collection by a tagged resource URN. It is built from a
 * PageDefinitionsIDBuilder, either passed in or created by parsing a URN, and it adds no tags of
 * its own.
 */
package com.bea.portal.tools.portal.page;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class PageDefinitionsID
    extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;

    public PageDefinitionsID(String resourceURN)
    {
        // The parse call returns the same builder, which feeds the builder constructor.
        this(new PageDefinitionsIDBuilder().parseResourceURN(resourceURN));
    }

    public PageDefinitionsID(PageDefinitionsIDBuilder builder)
    {
        super(builder);
    }

    @Override
    protected PageDefinitionsIDBuilder getResourceIDBuilder()
    {
        return (PageDefinitionsIDBuilder)super.getResourceIDBuilder();
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        super.setResourcePathTags(canonicalResourceURN, tags);
        // no additional tags
    }
}
