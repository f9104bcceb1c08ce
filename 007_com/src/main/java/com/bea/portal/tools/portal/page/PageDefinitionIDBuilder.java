/*
 * Builds PageDefinitionID values for the page definition resource type and keeps the definition
 * number in the "id" tag. Callers parse a URN or set the page definition, then call
 * createResourceID. The setter returns this, so calls can be chained.
 */
package com.bea.portal.tools.portal.page;

import com.bea.netuix.application.identifier.PageDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;
import com.bea.portal.tools.util.ThrowableUtilities;

public final class PageDefinitionIDBuilder
    extends TaggedResourceIDBuilder<PageDefinitionID>
{
    private static final long serialVersionUID = 1L;

    public PageDefinitionIDBuilder()
    {
        super(PageDefinitionResourceType.getPageDefinitionResourceType());
    }

    /**
     * Overridden only to narrow the return type, so parsing can chain into this builder's own
     * methods.
     */
    @Override
    public PageDefinitionIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);
        return this;
    }

    public PageDefinitionId getPageDefinitionId()
    {
        PageDefinitionId pageDefinitionId = null;
        try
        {
            String id = this.getTagValue("id");
            if (id != null)
            {
                // "8" gives PageDefinitionId 8. Text that is not an int throws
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

    public PageDefinitionIDBuilder setPageDefinitionId(PageDefinitionId pageDefinitionId)
    {
        // A null ID stores a null tag value; otherwise the number is stored as decimal text, which
        // getPageDefinitionId parses back.
        String id = (pageDefinitionId == null) ? null : String.valueOf(pageDefinitionId.getId());
        this.tags.setTag("id", id);
        return this;
    }

    /**
     * Produces the ID from this builder and its current tags.
     */
    @Override
    public PageDefinitionID createResourceID()
    {
        return new PageDefinitionID(this);
    }
}
