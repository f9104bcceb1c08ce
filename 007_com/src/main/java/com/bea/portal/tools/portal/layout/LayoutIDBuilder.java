/*
 * Builds LayoutIDs for the layout resource type and keeps the layout definition id as an Integer
 * under the "id" tag. Setters return the builder for chaining, and createResourceID hands the
 * builder itself to the new LayoutID.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

public final class LayoutIDBuilder
    extends TaggedResourceIDBuilder<LayoutID>
{
    private static final long serialVersionUID = 1L;

    public LayoutIDBuilder()
    {
        super(LayoutResourceType.getLayoutResourceType());
    }

    @Override
    public LayoutIDBuilder parseResourceURN(String resourceURN)
    {
        super.parseResourceURN(resourceURN);

        return this;
    }
    
    public int getId()
    {
        // Unboxing to int throws NullPointerException when the tag is absent.
        return (Integer) getTagValue("id", Integer.class);
    }

    public LayoutIDBuilder setId(Integer id)
    {
        setTagValue("id", id);

        return this;
    }

    public LayoutDefinitionId getLayoutDefinitionId()
    {
        // Read the tag directly so a missing id yields null instead of failing on unboxing
        Integer id = (Integer) getTagValue("id", Integer.class);
        return (id == null) ? null : new LayoutDefinitionId(id);
    }
    
    public LayoutIDBuilder setLayoutDefinitionId(LayoutDefinitionId layoutDefinitionId)
    {
        // A null definition id is passed on as a null Integer, which is why setId takes Integer
        // rather than int.
        Integer id = (layoutDefinitionId == null) ? null : layoutDefinitionId.getId();
        setId(id);
        return this;
    }

    @Override
    public LayoutID createResourceID()
    {
        return new LayoutID(this);
    }
}
