/*
 * Describes the single-campaign resource type: one shared instance created when the class loads,
 * tied to its namespace URI, with its tree mode and entitlement annotations. Campaign ID builders
 * look it up through the static getter.
 */
package com.bea.portal.tools.interaction.campaign;

import com.bea.portal.tools.resource.ResourceType;
import com.bea.portal.tools.security.role.da.entitlement.annotations.DAResource;
import com.bea.portal.tools.security.role.visitor.entitlement.annotations.VisitorResource;

/**
 * The DA entitlement class lists exactly one capability, Can Manage, and its key.
 */
@VisitorResource
@DAResource(@DAResource.EntitlementClass(description = "These are the DA capabilities for a Campaign",
        capabilities = { @DAResource.Capability(name = "Can Manage", 
                                     key = "can.manage.full.key") }))
public final class CampaignResourceType extends ResourceType {

    private static final long serialVersionUID = 1L;
    
    private static final String NAMESPACE_URI = "::interaction:campaign";
    
    private static final String TREE_MODE = "campaign";
    
    // The constructor is private, so this field holds the only instance this class ever creates.
    private static final CampaignResourceType defaultCampaignResourceType = new CampaignResourceType();
    
    static public CampaignResourceType getCampaignResourceType()
    {
        return defaultCampaignResourceType;
    }
    
    /**
     * Get the tree mode.
     * @return the tree mode
     */
    public String getTreeMode()
    {
        // Same value as the campaigns type, so both types share one tree mode.
        return TREE_MODE;
    }
    
    private CampaignResourceType()
    {
        super(NAMESPACE_URI);
    }
}
