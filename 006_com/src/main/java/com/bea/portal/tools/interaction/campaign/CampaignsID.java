package com.bea.portal.tools.interaction.campaign;

import com.bea.portal.tools.resource.framework.TaggedResourceID;

/**
 * CampaignsID is used to identify a resource with
 * the campaigns resource type.
 */
public final class CampaignsID extends TaggedResourceID {

    private static final long serialVersionUID = 1L;

    /**
     * Build an ResourceID for the CampaignsResourceType.
     * @param resourceURN the request resource URN
     */
    public CampaignsID(String resourceURN)
    {
        // Parses the URN into a new builder and then uses the builder constructor. No tags are set
        // here beyond what the URN holds.
        this(new CampaignsIDBuilder().parseResourceURN(resourceURN));
    }    
    
    /**
     * Build a ResourceID from a builder in memory.
     */
    /* package */ CampaignsID(CampaignsIDBuilder builder)
    {
        super(builder);
    }    
    
    /**
     * Get the required builder for CampaignsIDs.
     * @return the resource ID builder
     */
    protected CampaignsIDBuilder getResourceIDBuilder() {
        // Both constructors give the superclass a CampaignsIDBuilder, so this cast matches what
        // was supplied.
        return (CampaignsIDBuilder)super.getResourceIDBuilder();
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

}
