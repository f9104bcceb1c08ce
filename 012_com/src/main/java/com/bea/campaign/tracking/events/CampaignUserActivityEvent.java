package com.bea.campaign.tracking.events;

import com.bea.p13n.tracking.events.TrackingEvent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * CampaignUserActivityEvent event captures a users activity in a campaign/
 *
 * Schema:
 * <pre>
 * &lt;tracking&gt;
 *    &lt;document-type campaign-id='camp123' scenario-id='mysys.scenario.Loyalty' /&gt;
 *    &lt;document-name /&gt;
 *    &lt;session-id /&gt;
 *    &lt;user-id /&gt;
 *    &lt;user-type /&gt;
 * &lt;/tracking&gt;
 * </pre>
 */
public class CampaignUserActivityEvent extends TrackingEvent {

  /**
   * The type of the event, which matches the EVENT_TYPE for the
   * TrackingEvent.
   **/
  public static final String TYPE = "CampaignUserActivityEvent";

  /**
   * Namespace and schema file go to the base event along with localSchemaKeys. Every attribute key
   * set in the constructors appears in that key list.
   */
  private static final String XML_NAMESPACE =
    "http://www.bea.com/servers/commerce/xsd/tracking/campaign-user-activity/1.0.2";

  private static final String XSD_FILE =
  "tracking-campaign-user-activity-1_0_2.xsd";

  /**
   * campaign-id is the id or name of the campaign.
   */
  public static final String CAMPAIGN_ID = "campaign-id";

  /**
   * scenario-id is the id of the scenario within the campaign.
   */
  public static final String SCENARIO_ID = "scenario-id";

  /**
   * The keys used in this schema.
   */
  private static final String[] localSchemaKeys =  {
      "session-id", "user-id", "user-type", CAMPAIGN_ID, SCENARIO_ID
    };


  /**
   * CampaignUserActivity represents a user's interaction with a Campaign or one
   * of its Scenarios which could be as small as a mouse over, or as
   * large as an entire visit.
   *
   * @param session Session for the request for which the event occured.
   * @param theRequest HttpServletRequest for the request for which the event
   * occured.
   * @param aCampaignId Campaign that the user is interacting with.
   * @param aScenarioId Scenario that the user is interacting with.
   */
  public CampaignUserActivityEvent(HttpSession session,
                                   HttpServletRequest theRequest,
                                   String aCampaignId,
                                   String aScenarioId) {
    // The base class receives the session and request first, and the campaign attributes are added
    // afterwards.
    super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys, theRequest);

    // A null id leaves its attribute unset rather than storing null, so both ids are optional.
    if (aCampaignId != null) {
      setAttribute(CAMPAIGN_ID, aCampaignId);
    }
    if (aScenarioId != null) {
      setAttribute(SCENARIO_ID, aScenarioId);
    }
  }


  /**
   * CampaignUserActivity represents a user's interaction with a Campaign or one
   * of its Scenarios which could be as small as a mouse over, or as
   * large as an entire visit.
   *
   * Use this constructor for server-side generated events.
   *
   * @param theSessionId String session identifier of the user
   * @param theUserId String user identifier of the user
   * @param theRequest HttpServletRequest for the request for which the event
   * occured.
   * @param aCampaignId Campaign that the user is interacting with.
   * @param aScenarioId Scenario that the user is interacting with.
   */
  public CampaignUserActivityEvent(String theSessionId, String theUserId,
                                   HttpServletRequest theRequest,
                                   String aCampaignId,
                                   String aScenarioId) {
    // Server-side variant that passes session and user ids as strings instead of an HttpSession.
    // The optional attributes are handled the same way.
    super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys, theRequest);
    if (aCampaignId != null) {
      setAttribute(CAMPAIGN_ID, aCampaignId);
    }
    if (aScenarioId != null) {
      setAttribute(SCENARIO_ID, aScenarioId);
    }

  }
}
