/*
 * Builds LibraryPortletInstancesID values for the library portlet instances resource type and
 * keeps the page definition number in the "pageid" tag. Callers parse a URN or set the page
 * definition, then call createResourceID. The setters return this, so calls can be chained.
 */
package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.ThrowableUtilities;

public final class LibraryPortletInstancesIDBuilder
    extends TaggedResourceIDBuilder<LibraryPortletInstancesID>
{
    private static final long serialVersionUID = 1L;

    public LibraryPortletInstancesIDBuilder()
    {
        super(LibraryPortletInstancesResourceType.getLibraryPortletInstancesResourceType());
    }

    /**
     * Overridden only to narrow the return type, so parsing can chain straight into this builder's
     * own methods.
     */
    @Override
    public LibraryPortletInstancesIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    public PageDefinitionId getPageDefinitionId()
    {
        PageDefinitionId pageDefinitionId = null;
        try
        {
            String id = this.getTagValue("pageid");
            if (id != null)
            {
                // "17" gives PageDefinitionId 17. "abc", or a number outside the int range, throws
                // NumberFormatException, which is caught below and leaves the result null.
                int idValue = Integer.parseInt(id);
                pageDefinitionId = new PageDefinitionId(idValue);
            }
        }
        catch (NumberFormatException ignored)
        {
            ThrowableUtilities.ignored(ignored);
        }
        return pageDefinitionId;
    }

    public LibraryPortletInstancesIDBuilder setPageDefinitionId(PageDefinitionId pageDefinitionId)
    {
        // A null ID stores a null tag value; otherwise the number is stored as decimal text, the
        // form that getPageDefinitionId parses back.
        String id = (pageDefinitionId == null) ? null : String.valueOf(pageDefinitionId.getId());
        this.tags.setTag("pageid", id);
        return this;
    }

    /**
     * Produces the ID from this builder and its current tags.
     */
    @Override
    public LibraryPortletInstancesID createResourceID()
    {
        return new LibraryPortletInstancesID(this);
    }
}
