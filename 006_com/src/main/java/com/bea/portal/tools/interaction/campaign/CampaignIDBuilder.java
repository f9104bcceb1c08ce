package com.bea.portal.tools.interaction.campaign;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * The campaign name is kept under the tag "name". CampaignID.getCampaignName reads that same tag
 * back.
 */
public final class CampaignIDBuilder extends TaggedResourceIDBuilder<CampaignID> {
    private static final long serialVersionUID = 1L;

    public CampaignIDBuilder() {
        super(CampaignResourceType.getCampaignResourceType());
    }   

    /**
     * Parse the resource URN and populate the
     * ID with its tag data.
     */
    public CampaignIDBuilder parseResourceURN(String resourceURN) {
        // Returns this so that CampaignID(String) can pass the parsed builder straight to its
        // builder constructor.
        super.parseResourceURN(resourceURN);
        return this;
    }

    public String getCampaignName() {
        return getTagValue("name");
    }  

    public CampaignIDBuilder setCampaignName(String campaignName) {
        setTagValue("name", campaignName);
        return this;
    }        

    /**
     * Create an ID for the currently configured state.
     * @return an ID with the current contents of this builder
     */
    public CampaignID createResourceID() {
        // Each call makes a new CampaignID from this builder's current tags.
        return new CampaignID(this);
    }    
}
