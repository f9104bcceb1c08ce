package com.bea.campaign.tracking.events;

import com.bea.p13n.tracking.TrackingEventHelper;
import com.bea.p13n.tracking.clickthrough.AbstractClickEventValidator;
import com.bea.p13n.tracking.clickthrough.InvalidArgumentException;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;

/**
 * This class validates and handles tracking events 
 */
public class ClickCampaignEventValidator extends AbstractClickEventValidator {
    /**
     * Set by validate from the current request and read by validateAndFire. An instance therefore
     * carries one request's values at a time.
     */
    private String campaignId = null;
    private String scenarioId = null;
    private String placeHolderId = null;
    

    // debug logging 
    private final static Debug debug = 
        Debug.getInstance(ClickCampaignEventValidator.class);

    /**
     *  Reads the clickthrough parameters from the request and
     *  dispatches a ClickCampaignEvent.
     *
     *  @param req Request from which we extract the information 
     *  @exception InvalidArgumentException The parameters for the clickthrough are invalid
     **/

    public void validateAndFire(HttpServletRequest req) throws InvalidArgumentException {
        // validate must run before the event is built so the id fields hold this request's values.
        validate(req);
        TrackingEventHelper.dispatchEvent(new ClickCampaignEvent(req.getSession(), this.req, documentType, documentId, 
                                                                 campaignId, scenarioId, applicationName, placeHolderId));
    }

    private void validate(HttpServletRequest req) throws InvalidArgumentException {
        initialize(req);

        // getParameter returns null for an absent parameter. The ClickCampaignEvent constructor
        // then leaves that attribute off the event.
        campaignId = req.getParameter(ClickThroughConstants.CAMPAIGN_ID);
        scenarioId = req.getParameter(ClickThroughConstants.SCENARIO_ID);
        placeHolderId = req.getParameter(ClickThroughConstants.PLACEHOLDER_ID);
    }

}
