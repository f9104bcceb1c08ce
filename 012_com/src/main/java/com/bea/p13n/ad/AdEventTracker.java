/*
 * Callback contract for reporting one ad display or click-through; AdEventTrackerBase implements
 * it by dispatching content events through the EventService.
 */
package com.bea.p13n.ad;

import javax.servlet.http.HttpServletRequest;

public interface AdEventTracker {

	public void raiseDisplayEvent(String pageId, HttpServletRequest req,
			String containerName, String containerId, String placeholderId,
			String contentName);

	public void raiseClickThruEvent(String pageId, HttpServletRequest req,
			String containerName, String containerId, String placeholderId,
			String contentName);

}
