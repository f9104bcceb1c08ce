/*
 * Turns campaign, scenario and rule models into resource URN strings by filling the matching ID
 * builder, building the ID and asking it for its URN. The campaign builder is one shared instance
 * with no fields. Scenario and rule builders are made per call and keep the parent campaign or
 * scenario ID, which each child URN is built under. Each getUrn returns null for a null model.
 */
package com.bea.jsptools.interaction.urn;

import com.bea.campaign.model.CampaignModel;
import com.bea.campaign.model.ScenarioModel;
import com.bea.jsptools.util.ResourceUrnBuilder;
import com.bea.p13n.rules.model.RuleModel;
import com.bea.portal.tools.interaction.campaign.CampaignID;
import com.bea.portal.tools.interaction.campaign.CampaignIDBuilder;
import com.bea.portal.tools.interaction.campaign.rule.RuleID;
import com.bea.portal.tools.interaction.campaign.rule.RuleIDBuilder;
import com.bea.portal.tools.interaction.campaign.scenario.ScenarioID;
import com.bea.portal.tools.interaction.campaign.scenario.ScenarioIDBuilder;

public class ImUrnBuilderFactory {

    /**
     * Has no fields, so this one instance is handed to every caller.
     */
    private static CampaignUrnBuilder campaignUrnBuilder = new CampaignUrnBuilder();

    public static ResourceUrnBuilder<CampaignModel> getCampaignBuilder() {
       return campaignUrnBuilder;
    }
    
    /**
     * A new builder on each call, because it keeps the given campaign ID for every scenario it
     * converts.
     */
    public static ResourceUrnBuilder<ScenarioModel> getScenarioBuilder(CampaignID campaignID) {
       return new ScenarioUrnBuilder(campaignID);
    }    

    /**
     * Same pattern as the scenario builder: the scenario ID given here is used for every rule this
     * builder converts.
     */
    public static ResourceUrnBuilder<RuleModel> getRuleBuilder(ScenarioID scenarioID) {
        return new RuleUrnBuilder(scenarioID);
     }        
    
    private static class CampaignUrnBuilder implements ResourceUrnBuilder<CampaignModel> {
        private static final long serialVersionUID = 1L;

        public String getUrn(CampaignModel value) {
            String returnUrn = null;
            if(value != null) {
                CampaignIDBuilder builder = new CampaignIDBuilder(); 
                // Only the campaign name goes into the ID, so two models whose campaigns share a
                // name get the same URN; getCampaign() must return non-null for any non-null
                // model.
                builder.setCampaignName(value.getCampaign().getName());
                CampaignID cid = builder.createResourceID();
                returnUrn = cid.getResourceURN(); 
            }
            return returnUrn;
        }        
    }
    
    private static class ScenarioUrnBuilder implements ResourceUrnBuilder<ScenarioModel> {
        private static final long serialVersionUID = 1L;
        
        private CampaignID campaignID;
        
        public ScenarioUrnBuilder(CampaignID campaignID) {
            this.campaignID = campaignID;
        }
        
        public String getUrn(ScenarioModel value) {
            String returnUrn = null;
            if(value != null) {
                ScenarioIDBuilder builder = new ScenarioIDBuilder();
                // The campaign ID stored at construction is passed on unchanged, so a null given
                // to the factory reaches the ID builder here.
                builder.setCampaignID(campaignID);
                builder.setScenarioName(value.getName());
                ScenarioID sid = builder.createResourceID();
                returnUrn = sid.getResourceURN(); 
            }
            return returnUrn;
        }        
    }    
    
    private static class RuleUrnBuilder implements ResourceUrnBuilder<RuleModel> {
        private static final long serialVersionUID = 1L;
        
        private ScenarioID scenarioID;
            
        public RuleUrnBuilder(ScenarioID scenarioID) {
            this.scenarioID = scenarioID;
        }
        
        public String getUrn(RuleModel value) {
            String returnUrn = null;
            if(value != null) {
                RuleIDBuilder builder = new RuleIDBuilder();
                // Sets the name from the model's rule and the parent scenario ID; a non-null model
                // with a null getRule() fails here.
                builder.setRuleName(value.getRule().getName());
                builder.setScenarioID(scenarioID);
                RuleID rid = builder.createResourceID();
                returnUrn = rid.getResourceURN(); 
            }
            return returnUrn;
        }        
    }
}
