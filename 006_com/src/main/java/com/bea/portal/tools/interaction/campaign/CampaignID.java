package com.bea.portal.tools.interaction.campaign;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * CampaignID is used to identify a resource with
 * the campaign resource type.
 */
public final class CampaignID extends TaggedResourceID {
    private static final long serialVersionUID = 1L;

    /**
     * Build a ResourceID for the CampaignResourceType.
     * @param resourceURN the request resource URN
     */
    public CampaignID(String resourceURN)
    {
        // Parses the URN into a new builder and then uses the builder constructor, so the tag
        // values come only from the URN.
        this(new CampaignIDBuilder().parseResourceURN(resourceURN));
    }    
    
    /**
     * Build a ResouceID from a builder in memory.
     */
    /* package */ CampaignID(CampaignIDBuilder builder)
    {
        super(builder);
    }    
    
    /**
     * Get the required builder for CampaignIDs.
     * @return the resource ID builder
     */
    protected CampaignIDBuilder getResourceIDBuilder() {
        // Both constructors give the superclass a CampaignIDBuilder, which is the type this cast
        // expects.
        return (CampaignIDBuilder)super.getResourceIDBuilder();
    }

    /**
     * Set the resource path specific tags
     * into the supplied map.
     * @param canonicalResourceURN true if final resource URN is canonical
     * @param tags the tag map to set the resource path tags into
     */
    protected void setResourcePathTags(boolean canonicalResourceURN, TagMap tags)
    {
	// Call superclass	
        super.setResourcePathTags(canonicalResourceURN, tags);
    }

    /**
     * Returns the "name" tag, whether it was set through setCampaignName or parsed from a URN.
     */
    public String getCampaignName() {
        CampaignIDBuilder builder = getResourceIDBuilder();
        return builder.getCampaignName();
    }
}
