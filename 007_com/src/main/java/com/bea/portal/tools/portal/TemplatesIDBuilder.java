package com.bea.portal.tools.portal;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * TemplatesIDBuilder creates the resource ID for the universal portal Templates.
 *
 * @see TemplatesID
 */
public class TemplatesIDBuilder
    extends TaggedResourceIDBuilder<TemplatesID>
{

    /**
     * Fixed serialization version; change it only when the serialized form changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for a universal portal Templates ID builder.
     */
    public TemplatesIDBuilder()
    {
        // Every builder shares the single TemplatesResourceType instance, which supplies the
        // ::portal:templates namespace.
        super( TemplatesResourceType.getTemplatesResourceType() );
    }

    /**
     * Parse the specified resource URN and set its general parameters and tags.
     *
     * @param resourceURN   Resource URN
     *
     * @return the builder to support fluent coding
     */
    @Override
    public TemplatesIDBuilder parseResourceURN(
        String resourceURN)
    {
        super.parseResourceURN( resourceURN );
        return this;
    }

    /**
     * Create a universal portal Templates ID based upon the builder's state.
     *
     * @return Templates resource ID
     */
    @Override
    public TemplatesID createResourceID()
    {
        // The ID is built on this builder, so its tags are whatever this builder holds.
        return new TemplatesID( this );
    }
    
}
