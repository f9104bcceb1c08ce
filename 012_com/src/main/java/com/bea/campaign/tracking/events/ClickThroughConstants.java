package com.bea.campaign.tracking.events;

/**
 * 
 * Request parameter names used by campaign clickthrough tracking.
 *
 */

public interface ClickThroughConstants extends com.bea.p13n.tracking.clickthrough.ClickThroughConstants {
    
    /**
     *  Request parameter holding the campaign id
     */
    public static final String CAMPAIGN_ID = "com.bea.event.campaignid";
    
    /**
     *  Request parameter holding the scenario id
     */
    public static final String SCENARIO_ID = "com.bea.event.scenarioid";
    
    
    /**
     *  Request parameter holding the placeholder id
     */
    public static final String PLACEHOLDER_ID = "com.bea.event.placeholderid";
                

}
