/*
 * String names for the home interfaces of the campaign, scenario, placeholder, ad, ad bucket, ad
 * conflict resolver and action services; each value is a dotted name under com.bea.campaign.
 */
package com.bea.campaign;

public interface CampaignConstants
{
    public final static String
        CAMPAIGN_SERVICE_HOME = "com.bea.campaign.CampaignService",
        CAMPAIGN_REPOSITORY_HOME = "com.bea.campaign.CampaignRepository",
        SCENARIO_SERVICE_HOME = "com.bea.campaign.ScenarioService",
        SCENARIO_REPOSITORY_HOME = "com.bea.campaign.ScenarioRepository",
        PLACEHOLDER_SERVICE_HOME = "com.bea.campaign.placeholder.PlaceholderService",
        AD_SERVICE_HOME = "com.bea.campaign.ad.AdService",
        AD_BUCKET_SERVICE_HOME = "com.bea.campaign.ad.AdBucketService",
        AD_CONFLICT_RESOLVER_HOME ="com.bea.campaign.ad.AdConflictResolver",
        ACTION_SERVICE_HOME = "com.bea.campaign.action.ActionService";
}
