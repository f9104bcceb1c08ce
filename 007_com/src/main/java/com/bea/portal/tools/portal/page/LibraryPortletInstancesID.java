/*
 * Identifies a portlet-instances resource by a tagged resource URN whose "pageid" tag holds a page
 * definition number. The ID is built from a LibraryPortletInstancesIDBuilder, either passed in or
 * created by parsing a URN. The page definition is read back through that builder.
 */
package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class LibraryPortletInstancesID
    extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;

    /**
     * Parsing runs on a new builder, and parseResourceURN returns that same builder, which then
     * feeds the builder constructor.
     */
    public LibraryPortletInstancesID(String resourceURN)
    {
        this(new LibraryPortletInstancesIDBuilder().parseResourceURN(resourceURN));
    }

    public LibraryPortletInstancesID(
        LibraryPortletInstancesIDBuilder builder)
    {
        super(builder);
    }

    /**
     * Narrows the base builder to this type so getPageDefinitionId can reach the tag-parsing
     * method.
     */
    @Override
    protected LibraryPortletInstancesIDBuilder getResourceIDBuilder()
    {
        return (LibraryPortletInstancesIDBuilder)super.getResourceIDBuilder();
    }

    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
        super.setResourcePathTags(canonicalResourceURN, tags);
        PageDefinitionId pageDefinitionId = getPageDefinitionId();
        String id = (pageDefinitionId == null) ? null : String.valueOf(pageDefinitionId.getId());
        // The tag is always set; when no page definition is present, its value is null.
        tags.setTag("pageid", id);
    }

    /**
     * Gives null when the "pageid" tag is missing or not a valid int.
     */
    public PageDefinitionId getPageDefinitionId()
    {
        LibraryPortletInstancesIDBuilder builder = getResourceIDBuilder();
        return builder.getPageDefinitionId();
    }
}
