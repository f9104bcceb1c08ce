/*
 * Node facade for managed nodes, reading and writing properties through the current version of the
 * node's virtual node rather than through the node itself. The virtual node and its current
 * version are fetched from the content version control and cached, and property reads, the
 * check-out test and commit all go through them. Commit takes the version's properties, lets
 * updateProperties swap in values edited through property facades, sets them back on the version
 * and saves it through the version control.
 */
package com.bea.portal.tools.content.internal;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.virtual.VirtualNode;
import com.bea.content.virtual.version.Version;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.controls.ContentVersionControl;

final class ManagedNodeFacadeImpl
	extends NodeFacadeBaseImpl
{
	private static final long serialVersionUID = 1L;


	// Cached Resources
	private VirtualNode virtualNode;
	/**
	 * Once set, the cached version is reused, so repeated commits save the same Version object.
	 */
	private Version version;


	// constructors
	ManagedNodeFacadeImpl(RepositoryFacadeImpl repositoryFacade, ID nodeID, NodeID nodeResourceID) {
		super(repositoryFacade, nodeID, nodeResourceID);
	}


	@Override
	public boolean isManagedNode() {
		return true;
	}


	@Override
	public boolean isCheckedOut()
		throws ContentException
	{

		ContentVersionControl contentVersionControl = getControl(ContentVersionControl.class);
		ContentContext contentContext = getContentContext();
		ID nodeID = getNodeID();

		try {
			VirtualNode vNode = getVirtualNode();
			// The virtual node's lock flag is preferred; the version control is asked directly
			// only when no virtual node exists.
			boolean checkedOut = vNode != null ? vNode.isLocked() : contentVersionControl.isCheckedOut(contentContext, nodeID);
			return checkedOut;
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


	@Override
	Property getProperty(String propertyName)
		throws ContentException
	{
		VirtualNode virtualNode = getVirtualNode();
		// A node without a virtual node has no readable properties here, so null is returned
		// instead of letting getVersion throw.
		if (virtualNode == null)
			return null;
		Version version = getVersion();
		Property property = version.getProperty(propertyName);

		return property;
	}


	private VirtualNode getVirtualNode()
		throws ContentException
	{
		// Only a non-null result is cached, so if the control returns null the lookup is repeated
		// on the next call.
		if(virtualNode == null) {
			ContentVersionControl contentVersionControl = getControl(ContentVersionControl.class);
			ContentContext contentContext = getContentContext();
			ID nodeID = getNodeID();

			try {
				virtualNode = contentVersionControl.getVirtualNode(contentContext, nodeID);
			}
			catch (RepositoryException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
		}
		return virtualNode;
	}


	private Version getVersion()
		throws ContentException
	{
		if(version == null) {
			VirtualNode virtualNode = getVirtualNode();
			// Commit also comes through here, so committing a managed node that has no virtual
			// node fails with this wrapped IllegalStateException.
			if (virtualNode == null)
				throw new ContentException(new IllegalStateException("No virtual node for " + getNodeID()));
			version = virtualNode.getCurrentVersion();
		}
		return version;
	}


	@Override
	public void commit()
		throws ContentException
	{
		ContentVersionControl contentVersionControl = getControl(ContentVersionControl.class);
		ContentContext contentContext = getContentContext();
		ID nodeID = getNodeID();
		Version version = getVersion();
		Property[] properties = version.getProperties();
		// The array is edited in place before it is set back, so only properties that already have
		// a facade take a new value.
		updateProperties(properties);
		version.setProperties(properties);
		try {
			contentVersionControl.save(contentContext, nodeID, version);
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
