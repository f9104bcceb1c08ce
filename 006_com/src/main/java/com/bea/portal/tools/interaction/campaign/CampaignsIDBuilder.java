package com.bea.portal.tools.interaction.campaign;

import com.bea.portal.tools.resource.framework.TaggedResourceIDBuilder;

/**
 * CampaignsIDBuilder is used to construct a CampaignsID
 */
public final class CampaignsIDBuilder extends TaggedResourceIDBuilder<CampaignsID> {
    private static final long serialVersionUID = 1L;

    public CampaignsIDBuilder() {
        // Every CampaignsID is bound to the single shared CampaignsResourceType instance.
        super(CampaignsResourceType.getCampaignsResourceType());
    }

    /**
     * Parse the resource URN and populate the
     * ID with its tag data.
     */
    public CampaignsIDBuilder parseResourceURN(String resourceURN) {
        super.parseResourceURN(resourceURN);
        return this;
    }

    /**
     * Create an ID for the currently configured state.
     * @return an ID with the current contents of this builder
     */
    public CampaignsID createResourceID() {
        // Each call makes a new CampaignsID from this builder's current state.
        return new CampaignsID(this);
    }       
    
}
