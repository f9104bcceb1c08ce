/*
 * Turns ad display and click-through notifications into campaign events. Each method first checks
 * the container id. A null id or the global marker hands the call to the base tracker. Otherwise
 * the method builds a campaign event of type "Ad" from the session, request, content path,
 * container and scenario ids and placeholder, and dispatches it through the event service.
 * Exceptions are logged rather than rethrown, so callers are not interrupted by tracking errors.
 */
package com.bea.campaign;

import com.bea.campaign.i18n.CampaignLogger;
import com.bea.campaign.tracking.events.ClickCampaignEvent;
import com.bea.campaign.tracking.events.DisplayCampaignEvent;
import com.bea.p13n.ad.AdConstants;
import com.bea.p13n.events.EventService;
import com.bea.p13n.util.debug.Debug;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Raises campaign events for Ad clicks and displays
 *
 */
public class AdTracking
        extends com.bea.p13n.ad.AdEventTrackerBase implements AdConstants {
    private static final Debug debug = Debug.getInstance(AdTracking.class);

    public void raiseDisplayEvent(String userId,
                                  HttpServletRequest request,
                                  String containerUID,
                                  String scenarioUID,
                                  String placeholder,
                                  String contpath) {
        try {
            // Ads with no campaign container, or with the global marker, get the base class's
            // tracking instead of a campaign event.
            if (containerUID == null ||
                    containerUID.equals("#BEA#GLOBAL#")) {
                super.raiseDisplayEvent(userId, request, containerUID, scenarioUID,
                                        placeholder, contpath);
                return;
            }
            EventService es = getEventService();
            // The servlet getSession() call creates a session if the request has none, so an event
            // always has one to reference.
            HttpSession session = request.getSession();
            DisplayCampaignEvent evt =
                    new DisplayCampaignEvent(session, request, "Ad",
                                             contpath, containerUID, scenarioUID, null,
                                             placeholder);
            es.dispatchEvent(evt);
            if (debug.ON) {
                debug.out("Fired event " + evt);
            }
        } catch (Exception e) {
            // The label "display" or "click" in the log tells which kind of event failed.
            CampaignLogger.AdTrackingError("display", e);
        }
        return;
    }

    public void raiseClickThruEvent(String userId,
                                    HttpServletRequest request,
                                    String containerUID,
                                    String scenarioUID,
                                    String placeholder,
                                    String contpath) {
        try {
            if (containerUID == null ||
                    containerUID.equals("#BEA#GLOBAL#")) {
                super.raiseClickThruEvent(userId, request, containerUID, scenarioUID,
                                          placeholder, contpath);
                return;
            }
            EventService es = getEventService();
            HttpSession session = request.getSession();
            String sessionId = session.getId();
            // Unlike the display event, the click event carries the session id and the userId
            // argument rather than the session object.
            ClickCampaignEvent evt =
                    new ClickCampaignEvent(sessionId, userId, request, "Ad", contpath,
                                           containerUID, scenarioUID, null, placeholder);
            es.dispatchEvent(evt);
            if (debug.ON) {
                debug.out("Fired event " + evt);
            }
        } catch (Exception e) {
            CampaignLogger.AdTrackingError("click", e);
        }
        return;
    }
}
