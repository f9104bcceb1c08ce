package com.bea.p13n.ad;

import com.bea.p13n.events.EventService;
import com.bea.p13n.events.EventServiceHome;
import com.bea.p13n.i18n.AdLogger;
import com.bea.p13n.tracking.events.ClickContentEvent;
import com.bea.p13n.tracking.events.DisplayContentEvent;
import com.bea.p13n.util.JndiHelper;
import com.bea.p13n.util.debug.Debug;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Tracks statistics about displays and clicks through ads, to calculate clickthru rates.
 */
public class AdEventTrackerBase implements AdEventTracker {

  private static final Debug debug = Debug.getInstance(AdEventTrackerBase.class);

	/**
	 * Send a display event for this Ad Group
	 */
	public void raiseDisplayEvent(String userId, HttpServletRequest request, String containerName, String containerId, String placeholderId, String contentName) {
		// Failures are logged and swallowed, so event tracking never throws into the caller.
		try {
			EventService es = getEventService();

			// getSession creates a session if the request has none yet.
			HttpSession session = request.getSession();
			DisplayContentEvent evt = new DisplayContentEvent(session, request, "Ad",contentName);

			es.dispatchEvent(evt);

		}
		catch (java.lang.Exception ex) {
			debug.out("Failed to raise evt: " + ex.toString());
			AdLogger.raiseEventFailed(ex.getMessage());
		}
	}

	/**
	 * Send a click-through event for this Ad Group
	 */
	public void raiseClickThruEvent(String userId, HttpServletRequest request, String containerName, String containerId, String placeholderId, String contentId) {
		try {
			EventService es = getEventService();
			HttpSession session = request.getSession();
			String sessionId = session.getId();
			
			// Click events carry the session id and userId, while display events are built from
			// the session object itself.
			ClickContentEvent evt = new ClickContentEvent(sessionId, userId, request, "Ad",contentId);
			es.dispatchEvent(evt);
		}
		catch (java.lang.Exception ex) {
			debug.out("Failed to raise evt: " + ex.toString());
			AdLogger.raiseEventFailed(ex.getMessage());
		}
	}

	/**
	 * Cache an EventService instance
	 */
	private static EventService eventSrv;

	/**
	 * Get the Event Service.
	 * This method may take on the penalty of a lookup the first time it is invoked.  
	 */  
	protected static EventService getEventService() throws CreateException, NamingException, RemoteException
	{
		// The first successful call looks up and caches the service, and later calls reuse it. If
		// the lookup or create fails, nothing is cached and the next call tries again.
		if (eventSrv!=null)
			return eventSrv;

		EventServiceHome esh = (EventServiceHome) JndiHelper.lookupNarrow(AdConstants.EVENT_SERVICE_NAME, EventServiceHome.class);
		eventSrv = esh.create();

		return eventSrv;
	}

}
