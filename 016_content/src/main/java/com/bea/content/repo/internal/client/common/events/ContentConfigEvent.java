package com.bea.content.repo.internal.client.common.events;

import com.bea.p13n.events.Event;

/**
 * Content Repository Configuration Event
 * 
 */

public class ContentConfigEvent extends Event {
	public final static String TYPE = "ContentRepoConfigurationEvent";
	
	/**
	 * @param aRepository - Repository name 
	 * @param aAction - Configuration Action
	 * @param aTarget - Configuration Target
	 */
	public ContentConfigEvent(String aRepository, String aAction, String aTarget) {
		super(TYPE);

		// Null arguments are left out, so listeners must treat every attribute as optional. Unlike
		// the node events, this event carries no timestamp.
		if (aRepository != null) {
			setAttribute("repository", aRepository);
		}
		
		if (aAction != null) {
			setAttribute("action", aAction);
		}
		
		if (aTarget != null)
		{
			setAttribute("target", aTarget);
		}
	}
}
