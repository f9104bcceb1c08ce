package com.bea.campaign;

import java.util.List;

public interface Campaign extends CampaignInfo, ScenarioContainer {
    /**
     * Values returned by getGoalLogic; they match AdCountGoal.AND and OR.
     */
    short AND = 0;
    short OR = 1;

    /**
     * Returns timestamp of last modification
     */
    long getLastModified();
    
    /**
     * Returns this campaign's goals
     */
    List getGoals();
    
    /**
     * Returns how goals are logically ORed or ANDed together
     */
    short getGoalLogic();
    
    /**
     * Returns the scenario ids in this campaign.
     */ 
    List getLinkedScenarioIds();
    boolean isActive();
}
