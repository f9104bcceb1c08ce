package com.bea.content.repo.internal.client.common.events;

import com.bea.p13n.events.Event;

/**
 * Content Repository Node Update Event
 * 
 */

public class ContentUpdateEvent extends Event {
	/**
	 * Event type name that listeners match on.
	 */
	public final static String TYPE = "ContentRepoUpdateEvent";

	/**
	 * @param aRepository - Repository name
	 * @param aRepId - Repository Id
	 * @param aNodeID - Node Id
	 * @param aNodeName - Node Name
	 * @param aPath - Node Path
	 * @param aStatus - Node Publish Status
	 * @param aAction - Modification Action
	 * @param hasBinary - Binary Properties Modified
	 * @param aContentType - Node Content Type
	 */
	public ContentUpdateEvent(String aRepository, String aRepId, String aNodeID, String aNodeName,
            String aPath, String aStatus, String aAction, String hasBinary, String aContentType){
		super(TYPE);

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
		
		// The binary-modified flag is passed as text and stored unchanged under "has-binary".
		if (hasBinary != null)
		{
			setAttribute("has-binary", hasBinary);
		}
		
		if (aAction != null)
		{
			setAttribute("action", aAction);
		}
		
		if (aContentType != null)
		{
			setAttribute("content-type", aContentType);
		}

        // Always set, as epoch milliseconds in decimal text, at construction time.
        setAttribute("timestamp", ""+System.currentTimeMillis());
	}
}
