/*
 * Node facade for unmanaged nodes: it reads properties straight from the repository node and saves
 * the node itself through the content node control. Commit takes the node's properties, lets
 * updateProperties swap in values edited through property facades, sets them back and stores the
 * node.
 */
package com.bea.portal.tools.content.internal;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.controls.ContentNodeControl;

final class NodeFacadeImpl
	extends NodeFacadeBaseImpl
{
	private static final long serialVersionUID = 1L;


	// constructors
	NodeFacadeImpl(RepositoryFacadeImpl repositoryFacade, ID nodeID, NodeID nodeResourceID) {
		super(repositoryFacade, nodeID, nodeResourceID);
	}


	@Override
	public boolean isManagedNode() {
		return false;
	}


	@Override
	public boolean isCheckedOut() {
		// Reports true without any repository check, unlike the lock test of the managed facade.
		return true;
	}


	@Override
	Property getProperty(String propertyName)
		throws ContentException
	{
		Node node = getNode();
		try {
			// Only AuthorizationException is wrapped here, and failures in fetching the node come
			// from getNode.
			Property property = node.getProperty(propertyName);
			return property;
		}
		catch(AuthorizationException cause) {
			ContentException exception = new ContentException(cause);
			throw exception;
		}
	}


	@Override
	public void commit()
		throws ContentException
	{
		ContentNodeControl contentNodeControl = getControl(ContentNodeControl.class);
		ContentContext contentContext = getContentContext();
		Node node = getNode();
		try {
			Property[] properties = node.getProperties();
			updateProperties(properties);
			// The properties must be set back on the node before save, because updateProperties
			// only edits the array.
			node.setProperties(properties);
			contentNodeControl.save(contentContext, node);
		}
		catch(AuthorizationException cause) {
			ContentException exception = new ContentException(cause);
			throw exception;
		}
		catch(AuthenticationException cause) {
			ContentException exception = new ContentException(cause);
			throw exception;
		}
		catch(RepositoryException cause) {
			ContentException exception = new ContentException(cause);
			throw exception;
		}
	}
}
