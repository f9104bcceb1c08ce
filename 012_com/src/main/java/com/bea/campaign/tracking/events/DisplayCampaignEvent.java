package com.bea.campaign.tracking.events;

import com.bea.p13n.tracking.events.ContentEvent;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Tracking event fired when a campaign placeholder is displayed.
 *
 * <h3>Event Schema</h3>
 * <pre>
 * &lt;document-view&gt;
 * &lt;tracking&gt;
 *    &lt;document-type campaign-id='camp123' scenario-id='mysys.scenario.Loyalty' /&gt;
 *    &lt;document-name &gt;ad.throwdownga2000&lt;/document-name&gt;
 *    &lt;session-id/&gt;
 *    &lt;user-id/&gt;
 *    &lt;user-type/&gt;
 * &lt;/tracking&gt;
 * &lt;/document-view&gt;
 * </pre>
 *
 */
public class DisplayCampaignEvent extends ContentEvent {

  /**
   * The type of the event, which matches the EVENT_TYPE for the
   * TrackingEvent.
   **/
  public static final String TYPE = "DisplayCampaignEvent";

  /**
   * Namespace and schema file go to the base event along with localSchemaKeys. Every attribute key
   * set in the constructors appears in that key list.
   */
  private static final String XML_NAMESPACE =
  "http://www.bea.com/servers/commerce/xsd/tracking/display-campaign/1.0.2";

  private static final String XSD_FILE =
  "tracking-display-campaign-1_0_2.xsd";

  /**
   * campaign-id is the id or name of the campaign.
   */
  public static final String CAMPAIGN_ID = "campaign-id";

  /**
   * scenario-id is the id of the scenario within the campaign.
   */
  public static final String SCENARIO_ID = "scenario-id";

  /**
   * application-name is the name of the Application or Portal.
   */
  public static final String APPLICATION_NAME = "application-name";

  /**
   * placeholder-id describes the name of the place holder in which the
   * impression occured.
   */
  public static final String PLACEHOLDER_ID = "placeholder-id";

  /**
   * This is a value, not a schema key, and it does not appear in localSchemaKeys.
   */
  public static final String BANNER_AD_PROMOTION = "bannerAdPromotion";


  /**
   * The keys used in this schema.
   */
  private static final String[] localSchemaKeys =  {
    "session-id", "user-id", "user-type", "document-type", "document-id",
      CAMPAIGN_ID, SCENARIO_ID, APPLICATION_NAME, PLACEHOLDER_ID
      };


  /**
   * Event fired when a Campaign Banner Ad is displayed on the page.
   *
   * @param session Session for the request for which the event occured.
   * @param theRequest HttpServletRequest for the request for which the event
   * occured.
   * @param aDocumentType Type of the document displayed.
   * @param aDocumentId Id of the document displayed.
   * @param aCampaignId Id of the Campaign tracked.
   * @param aScenarioId Id of the Scenario within the Campaign tracked.
   * @param aPlaceholderId Id of the placeholder that contained the content.
   */
  public DisplayCampaignEvent(HttpSession session,
                              HttpServletRequest theRequest,
                              String aDocumentType,
                              String aDocumentId,
                              String aCampaignId,
                              String aScenarioId,
                              String aApplicationName,
                              String aPlaceholderId) {
    // Document type and id go to the ContentEvent base. The campaign-specific ids are set as
    // attributes below.
    super(TYPE, session, XML_NAMESPACE, XSD_FILE, localSchemaKeys, theRequest,
          aDocumentType, aDocumentId);

    // Each optional id is stored only when non-null, so a null argument leaves its attribute out
    // of the event instead of storing null.
    if (aCampaignId != null) {
      setAttribute(CAMPAIGN_ID, aCampaignId);
    }
    if (aScenarioId != null) {
      setAttribute(SCENARIO_ID, aScenarioId);
    }
    if (aApplicationName != null) {
      setAttribute(APPLICATION_NAME, aApplicationName);
    }
    if (aPlaceholderId != null) {
      setAttribute(PLACEHOLDER_ID, aPlaceholderId);
    }
  }


  /**
   * Event fired when a Campaign Banner Ad is displayed on the page.
   *
   * Use this constructor for server-side generated events.
   *
   * @param theSessionId String session identifier of the user
   * @param theUserId String user identifier of the user
   * @param theRequest HttpServletRequest for the request for which the event occured.
   * @param aDocumentType Type of the document displayed.
   * @param aDocumentId Id of the document displayed.
   * @param aCampaignId Id of the Campaign tracked.
   * @param aScenarioId Id of the Scenario within the Campaign tracked.
   * @param aPlaceholderId Id of the placeholder that contained the content.
   */
  public DisplayCampaignEvent(String theSessionId,
                              String theUserId,
                              HttpServletRequest theRequest,
                              String aDocumentType,
                              String aDocumentId,
                              String aCampaignId,
                              String aScenarioId,
                              String aApplicationName,
                              String aPlaceholderId) {
    // Server-side variant that passes session and user ids as strings instead of an HttpSession.
    // Base arguments and optional attributes are handled as in the session-based constructor.
    super(TYPE, theSessionId, theUserId, XML_NAMESPACE, XSD_FILE, localSchemaKeys,
          theRequest, aDocumentType, aDocumentId);

    // Same rule as above: a null id leaves its attribute unset.
    if (aCampaignId != null) {
      setAttribute(CAMPAIGN_ID, aCampaignId);
    }
    if (aScenarioId != null) {
      setAttribute(SCENARIO_ID, aScenarioId);
    }
    if (aApplicationName != null) {
      setAttribute(APPLICATION_NAME, aApplicationName);
    }
    if (aPlaceholderId != null) {
      setAttribute(PLACEHOLDER_ID, aPlaceholderId);
    }
  }

}
