package com.bea.content.repo.internal.client.common.events;

import com.bea.p13n.events.Event;

/**
 * Content Repository Node Delete Event
 * 
 */

public class ContentDeleteEvent extends Event {
	/**
	 * Event type name that listeners match on; keep it distinct from the create and update types.
	 */
	public final static String TYPE = "ContentRepoDeleteEvent";

	/**
	 * @param aRepository - Repository name
	 * @param aRepId - Repository Id
	 * @param aNodeID - Node Id
	 * @param aNodeName - Node Name
	 * @param aPath - Node Path
	 * @param aStatus - Node Publish Status
	 * @param aContentType - Node Content Type
	 */
	public ContentDeleteEvent(String aRepository, String aRepId, String aNodeID, String aNodeName,
            String aPath, String aStatus, String aContentType){
		super(TYPE);

		// A null argument adds no attribute at all, rather than an empty value.
		if (aRepository != null) {
			setAttribute("repository", aRepository);
		}
		
		if(aRepId != null){
			setAttribute("repository-id", aRepId);
		}
		
		if (aNodeID != null)
		{
			setAttribute("node-id", aNodeID);
		}
		
		if (aNodeName != null)
		{
			setAttribute("node-name", aNodeName);
		}
		
		if (aPath != null)
        {
            setAttribute("path", aPath);
        }
		
		if (aStatus != null)
		{
			setAttribute("status", aStatus);
		}
		
		if (aContentType != null)
		{
			setAttribute("content-type", aContentType);
		}

        // Always set, as epoch milliseconds in decimal text. It reflects the time of construction,
        // not the time of posting.
        setAttribute("timestamp", ""+System.currentTimeMillis());
	}
}
