package com.evtavel.collab.beacm;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;

/**
 * Provides a static implementation of IEntitlementsListener as well as a factory
 * method to obtain an instance of the listener.
 */
public class DefaultEntitlementsListener implements IEntitlementsListener
{
	/**
	 * Creates an instance of DefaultEntitlementsListener and returns
	 * a reference to this instance through IEntitlementsListener.
	 * 
	 * @return A reference to the DefaultEntitlementsListener object.
	 */
	public static IEntitlementsListener getListener()
	{
		// Returns a new instance on every call; the object holds no state.
		return new DefaultEntitlementsListener();
	}

	public void entitleNode(Node forumNode, ContentContext dataNodeContext, com.evtavel.collab.spi.Context collabContext) throws CollaborationException
	{
		// Forwards with no item. Because the four-argument form has an empty body, this grants
		// nothing either.
		this.entitleNode(forumNode, null, dataNodeContext, collabContext);
	}

	/**
	 * Grants no entitlements.
	 */
	public void entitleNode(Node dataNode, IItem forumOrTopic, ContentContext dataNodeContext, com.evtavel.collab.spi.Context collabContext) throws CollaborationException
	{
	}
}
