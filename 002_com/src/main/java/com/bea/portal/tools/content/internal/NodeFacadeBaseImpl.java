/*
 * Common base of the node facades: it pairs a repository ID with its owning repository facade and
 * fetches node data on demand through the content node control that the repository facade
 * supplies. The content context and object class are cached after the first lookup. Property
 * facades are kept in a map by property name, so each name has one facade per node. Subclasses
 * decide whether the node is managed, how a raw property is read and how changes are saved, and
 * both subclasses' commit calls updateProperties so that edits made through property facades are
 * written back.
 */
package com.bea.portal.tools.content.internal;

import com.bea.content.AuthenticationException;
import com.bea.content.AuthorizationException;
import com.bea.content.ContentContext;
import com.bea.content.ID;
import com.bea.content.NoSuchNodeException;
import com.bea.content.NoSuchObjectClassException;
import com.bea.content.Node;
import com.bea.content.ObjectClass;
import com.bea.content.Property;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.portal.tools.content.ContentException;
import com.bea.portal.tools.content.NodeFacade;
import com.bea.portal.tools.content.NodeID;
import com.bea.portal.tools.content.PropertyFacade;
import com.bea.portal.tools.content.RepositoryFacade;
import com.bea.portal.tools.content.controls.ContentNodeControl;
import com.bea.portal.tools.resource.framework.ResourceFacadeBase;
import com.bea.portal.tools.servlet.http.HttpContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

abstract class NodeFacadeBaseImpl
	extends ResourceFacadeBase<NodeID>
	implements NodeFacade, Serializable
{
	private static final long serialVersionUID = 1L;


	private final RepositoryFacadeImpl repositoryFacade;
	/**
	 * Internal repository ID of the node, distinct from the public NodeID passed to the
	 * superclass; getID, getUid and getRepository all read from it.
	 */
	private final ID nodeID;


	// Cached Resources
	private ContentContext contentContext;
	private ObjectClass objectClass;
	private Node node;

	private PropertyFacadeImpl primaryPropertyFacade;
	/**
	 * Created lazily by whichever lookup runs first, it holds only facades that have been
	 * requested, which later limits what updateProperties replaces.
	 */
	private Map<String, PropertyFacadeImpl> propertyFacadeByName;


	// constructors
	NodeFacadeBaseImpl(RepositoryFacadeImpl repositoryFacade, ID nodeID, NodeID publicNodeID) {
		super(publicNodeID);

		this.repositoryFacade = repositoryFacade;
		this.nodeID = nodeID;
	}


	@Override
	public RepositoryFacade getRepositoryFacade() {
		return repositoryFacade;
	}


	@Override
	public String getUid() {
		String uid = nodeID.getUid();
		return uid;
	}


	final ID getNodeID() {
		return nodeID;
	}


	@Override
	public String getPath()
		throws ContentException
	{
		String path = null;
		Node node = getNode();
		if (node != null)
			path = node.getPath();
		return path;
	}


	@Override
	public ID getParentID()
		throws ContentException
	{
		ID parentID = null;
		Node node = getNode();
		if (node != null) {
			parentID = node.getParentId();
			// Example: a node in repository R with no parent gets the parent new ID(R, null); if
			// the ID has no repository name, null is returned.
			if (parentID == null) {
				// a node without parent hangs directly below the repository root
				ID id = getID();
				String repositoryName = id == null ? null : id.getRepositoryName();
				if (repositoryName != null)
					parentID = new ID(repositoryName, null);
			}
		}
		return parentID;
	}


	@Override
	public ObjectClass getObjectClass()
		throws ContentException
	{
		if(objectClass == null) {
			try {
				ContentNodeControl contentNodeControl = getControl(ContentNodeControl.class);
				Node node = getNode();
				boolean managed = isManagedNode();
				// The object class depends on whether the node is managed and on the current HTTP
				// request, and both are handed to the control; the result is then cached in
				// objectClass.
				HttpServletRequest request = HttpContext.getRequest();
				objectClass = contentNodeControl.getObjectClassFromNode(node, managed, request);
			}
			catch(AuthenticationException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
			catch(AuthorizationException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
			catch(NoSuchObjectClassException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
			catch(RepositoryException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
		}
		return objectClass;
	}


	/**
	 * Gets the <code>ContentContext</code> from the associated repository.
	 *
	 * @return the associated <code>ContentContext</code>
	 */
	protected final ContentContext getContentContext() {
		if(contentContext == null) {
			contentContext = repositoryFacade.getContentContext();
		}
		return contentContext;
	}


	@Override
	public final Node getNode()
		throws ContentException
	{
		if(node == null) {
			// The node is looked up by its ID through the content node control and returned at
			// once, and each of the three checked failures is wrapped in ContentException.
			try {
				ContentNodeControl contentNodeControl = getControl(ContentNodeControl.class);
				ContentContext contentContext = getContentContext();
				ID nodeID = getNodeID();
				return contentNodeControl.getNodeByUUID(contentContext, nodeID);
			}
			catch(AuthorizationException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
			catch(NoSuchNodeException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
			catch(RepositoryException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
		}
		return node;
	}


	@Override
	public final PropertyFacade getPrimaryPropertyFacade()
		throws ContentException
	{
		// If the object class has no primary property definition, the helper returns null, nothing
		// is cached and the lookup repeats on each call.
		if(primaryPropertyFacade == null) {
			ObjectClass objectClass = getObjectClass();
			PropertyDefinition primaryPropertyDefinition = objectClass.getPrimaryPropertyDefinition();
			primaryPropertyFacade = getPropertyFacade(primaryPropertyDefinition);
		}
		return primaryPropertyFacade;
	}


	@Override
	public final PropertyFacade getPropertyFacade(String propertyName)
		throws ContentException
	{
		if(propertyFacadeByName == null) {
			propertyFacadeByName = new HashMap<String, PropertyFacadeImpl>();
		}
		PropertyFacadeImpl propertyFacade = propertyFacadeByName.get(propertyName);
		// On a miss the name is resolved to a definition on the object class, and the helper
		// stores the new facade under the definition's own name.
		if(propertyFacade == null) {
			ObjectClass objectClass = getObjectClass();
			PropertyDefinition propertyDefinition;
			try {
				propertyDefinition = objectClass.getPropertyDefinition(propertyName);
			} catch (RepositoryException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
			propertyFacade = getPropertyFacade(propertyDefinition);
		}

		return propertyFacade;
	}


	/**
	 * With create false, only facades that already exist are returned and the object class is
	 * never consulted, so updateProperties triggers no definition lookups.
	 */
	final PropertyFacadeImpl getPropertyFacadeInternal(String propertyName, boolean create)
		throws ContentException
	{
		if(propertyFacadeByName == null) {
			propertyFacadeByName = new HashMap<String, PropertyFacadeImpl>();
		}
		PropertyFacadeImpl propertyFacade = propertyFacadeByName.get(propertyName);
		if(propertyFacade == null && create) {
			ObjectClass objectClass = getObjectClass();
			PropertyDefinition propertyDefinition;
			try {
				propertyDefinition = objectClass.getPropertyDefinition(propertyName);
			} catch (RepositoryException cause) {
				ContentException exception = new ContentException(cause);
				throw exception;
			}
			propertyFacade = getPropertyFacade(propertyDefinition);
		}
		return propertyFacade;

	}

	/**
	 * Facades are keyed by the definition's name, so repeated requests for one property share a
	 * facade; a null definition yields null and adds no map entry.
	 */
	private final PropertyFacadeImpl getPropertyFacade(PropertyDefinition propertyDefinition) {
		PropertyFacadeImpl propertyFacade = null;
		if(propertyDefinition != null) {
			if(propertyFacadeByName == null) {
				propertyFacadeByName = new HashMap<String, PropertyFacadeImpl>();
			}
			String name = propertyDefinition.getName();
			propertyFacade = propertyFacadeByName.get(name);
			if(propertyFacade == null) {
				propertyFacade = new PropertyFacadeImpl(this, propertyDefinition);
				propertyFacadeByName.put(name, propertyFacade);
			}
		}
		return propertyFacade;
	}


	abstract Property getProperty(String propertyName)
		throws ContentException;


	/**
	 * Controls are taken from the owning repository facade on each call rather than being held by
	 * the node.
	 */
	protected final <T> T getControl(Class<T> type)
		throws ContentException
	{
		T control = repositoryFacade.getControl(type);
		return control;
	}


	// replaces each property that has a facade by the facade's property
	final void updateProperties(Property[] properties)
		throws ContentException
	{
		// A null array is treated as empty. Example: for properties [title, body] where only body
		// has a facade, the array becomes [title, body facade's property], and null entries stay
		// null.
		int length = properties == null ? 0 : properties.length;
		for(int iproperty = 0; iproperty < length; iproperty++) {
			Property property = properties[iproperty];
			if(property != null) {
				String propertyName = property.getName();
				// With create false, properties never requested through a facade keep their
				// repository value.
				PropertyFacadeImpl propertyFacade = getPropertyFacadeInternal(propertyName, false);
				if(propertyFacade != null) {
					property = propertyFacade.getProperty();
				}
			}
			properties[iproperty] = property;
		}
	}


	@Override
	public boolean isHierarchyNode()
		throws ContentException
	{
		try {
			ContentNodeControl contentNodeControl = getControl(ContentNodeControl.class);
			Node node = getNode();
			boolean managed = isManagedNode();
			HttpServletRequest request = HttpContext.getRequest();
			// Unlike getObjectClass, this result is not cached, and each call asks the control
			// again with the current request.
			boolean isHierarchyNode = contentNodeControl.isHierarchyNode(node, managed, request);
			return isHierarchyNode;
		}
		catch(RepositoryException cause) {
			ContentException exception = new ContentException(cause);
			throw exception;
		}
	}


	@Override
	public String getNodeName()
		throws ContentException
	{
		Node node = getNode();
		String nodeName = node == null ? null : node.getName();
		return nodeName;
	}


	@Override
	public ID getID()
	{
		return getNodeID();
	}


	@Override
	public String getNodeType()
		throws ContentException
	{
		// Example: a hierarchy node reports TYPE_HIERARCHY, and every other node, managed or not,
		// reports TYPE_CONTENT.
		String nodeType = "TYPE_CONTENT";
		if(isHierarchyNode())
			nodeType = "TYPE_HIERARCHY";
		return nodeType;
	}


	@Override
	public String getRepository() {
		// The repository name comes from the internal node ID, not from the repository facade.
		return getID().getRepositoryName();
	}
}
