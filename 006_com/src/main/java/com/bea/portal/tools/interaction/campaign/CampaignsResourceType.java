/*
 * Describes the resource type for the campaigns collection: one shared instance made at class
 * load, bound to its own namespace URI. Its tree mode is the same one the single-campaign type
 * returns. The ID builder for campaigns gets the instance through the static getter.
 */
package com.bea.portal.tools.interaction.campaign;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * Same single Can Manage capability as the single-campaign type, with a collection description.
 */
@VisitorResource
@DAResource(@DAResource.EntitlementClass(description = "These are the DA capabilities for Campaigns",
        capabilities = { @DAResource.Capability(name = "Can Manage", 
                                     key = "can.manage.full.key") }))
public final class CampaignsResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;
    
    private static final String NAMESPACE_URI = "::interaction:campaigns";
    
    private static final String TREE_MODE = "campaign";
    
    // The private constructor leaves this field as the only instance of the class.
    private static final CampaignsResourceType defaultCampaignsResourceType = new CampaignsResourceType();
    
    static public CampaignsResourceType getCampaignsResourceType()
    {
        return defaultCampaignsResourceType;
    }
    
    /**
     * Get the tree mode.
     * @return the tree mode
     */
    public String getTreeMode()
    {
        // Equal to the single-campaign tree mode, so both node kinds share one mode.
        return TREE_MODE;
    }
    
    private CampaignsResourceType()
    {
        super(NAMESPACE_URI);
    }
}
