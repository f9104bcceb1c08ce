/*
 * Identifies a page definition by a tagged resource URN whose "id" tag holds the page definition
 * number. The ID is built from a PageDefinitionIDBuilder, either passed in or created by parsing a
 * URN. The page definition is read back through that builder.
 */
package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class PageDefinitionID
    extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;

    public PageDefinitionID(String resourceURN)
    {
        // Parsing runs on a new builder, and parseResourceURN returns that same builder for the
        // builder constructor.
        this(new PageDefinitionIDBuilder().parseResourceURN(resourceURN));
    }

    public PageDefinitionID(PageDefinitionIDBuilder builder)
    {
        super(builder);
    }

    /**
     * Narrows the base builder to this type so getPageDefinitionId can reach the tag-parsing
     * method.
     */
    @Override
    protected PageDefinitionIDBuilder getResourceIDBuilder()
    {
        return (PageDefinitionIDBuilder)super.getResourceIDBuilder();
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        super.setResourcePathTags(canonicalResourceURN, tags);
        PageDefinitionId pageDefinitionId = getPageDefinitionId();
        String id = (pageDefinitionId == null) ? null : String.valueOf(pageDefinitionId.getId());
        // The tag is always set; when no page definition is present, its value is null.
        tags.setTag("id", id);
    }

    /**
     * Gives null when the "id" tag is missing or not a valid int.
     */
    public PageDefinitionId getPageDefinitionId()
    {
        PageDefinitionIDBuilder builder = getResourceIDBuilder();
        return builder.getPageDefinitionId();
    }
}
