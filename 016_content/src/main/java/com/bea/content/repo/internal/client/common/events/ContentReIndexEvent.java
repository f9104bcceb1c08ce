package com.bea.content.repo.internal.client.common.events;

import com.bea.p13n.events.Event;

/**
 * Content Repository ReIndex Event
 * 
 */

public class ContentReIndexEvent extends Event {
	/**
	 * Event type name that listeners match on.
	 */
	public final static String TYPE = "ContentRepoReIndexEvent";

	/**
	 * @param repositoryName - Repository name
	 * @param repositoryId - Repository Id
	 * @param path - Node Path
	 * @param typeId - Content Type Id
	 * @param action - ReIndex Type
	 */
	public ContentReIndexEvent(String repositoryName, String repositoryId, String path,
            String typeId, String action){
		super(TYPE);

		if (repositoryName != null) {
			setAttribute("repository", repositoryName);
		}
		
		if(repositoryId != null){
			setAttribute("repository-id", repositoryId);
		}
		
		if (path != null)
		{
			setAttribute("path", path);
		}
		
		// The type id goes under "content-type-id", not "content-type" as in the node events.
		if(typeId != null){
			setAttribute("content-type-id", typeId);
		}
		
		if(action != null){
			setAttribute("action", action);
		}
        
        // Always set, as epoch milliseconds in decimal text, at construction time.
        setAttribute("timestamp", ""+System.currentTimeMillis());

	}
}
