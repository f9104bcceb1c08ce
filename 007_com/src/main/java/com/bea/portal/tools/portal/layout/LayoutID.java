/*
 * Identifies a layout resource by its URN. Parsing and storage are delegated to a LayoutIDBuilder,
 * and the definition id is read back from the builder's "id" tag. Writing that tag into the path
 * tags keeps the id in generated URNs.
 */
package com.bea.portal.tools.portal.layout;

import com.bea.netuix.application.identifier.LayoutDefinitionId;
import com.bea.portal.tools.resource.framework.TaggedResourceID;

public final class LayoutID extends TaggedResourceID
{
    private static final long serialVersionUID = 1L;

    public LayoutID(String resourceURN)
    {
        this(new LayoutIDBuilder().parseResourceURN(resourceURN));
    }

    public LayoutID(LayoutIDBuilder builder)
    {
        super(builder);
    }

    @Override
    protected LayoutIDBuilder getResourceIDBuilder()
    {
        return (LayoutIDBuilder) super.getResourceIDBuilder();
    }
    
    /**
     * {@inheritDoc}
     * <p>
     * Adds the layout definition id as the "id" tag.
     */
    @Override
    protected void setResourcePathTags(boolean canonicalResourceURN, TaggedResourceID.TagMap tags)
    {
        super.setResourcePathTags(canonicalResourceURN, tags);

        LayoutDefinitionId layoutDefinitionId = getLayoutDefinitionId();
        // A missing definition id writes a null tag, while id 12 writes the string "12".
        String id = (layoutDefinitionId == null) ? null : String.valueOf(layoutDefinitionId.getId());

        tags.setTag("id", id);
    }

    public int getId()
    {
        // The builder unboxes its tag to int, so this throws when no id is set;
        // getLayoutDefinitionId is the null-tolerant read.
        LayoutIDBuilder builder = getResourceIDBuilder();
        return builder.getId();
    }
    
    public LayoutDefinitionId getLayoutDefinitionId()
    {
        LayoutIDBuilder builder = getResourceIDBuilder();
        return builder.getLayoutDefinitionId();
    }
}
