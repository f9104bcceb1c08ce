package com.evtavel.collab.beacm.impl;

import com.bea.apps.groupspace.content.CommunityContent;
import com.bea.apps.groupspace.icons.Icon;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.IValue;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumList;
import com.evtavel.collab.groupware.IEmbeddedImageListener;
import com.evtavel.collab.groupware.Importance;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.ProfileProxyStub;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.Stub;

import java.util.Calendar;
import java.util.Date;

/**
 * Implementation of the ICMForumCategory interface.
 */
public class CmForumCategoryImpl extends ContainerImpl implements ICmForumCategory
{
	/**
	 * Not serialized. The node, author, body, keyword and date methods below all delegate to this
	 * object.
	 */
	private transient CmForumItemImpl m_forumImpl = null;
	
	/**
	 * Passed to the delegate as its icon. Instances built with the no-argument constructor also
	 * use it for hashCode.
	 */
	private Icon m_icon = new Icon("wlp", Icon.Size.SIXTEEN, "collab-forum");
	
	/**
	 * Content type handed to the delegate. It is fixed for every category instance.
	 */
	private String m_sContentType = "FORUM_CATEGORY";
	
	/**
	 * True only for instances built by the no-argument constructor. It switches hashCode and
	 * toString away from the superclass versions.
	 */
	private boolean m_bMinimalInstantiation = false;

	/**
	 * Minimal constructor using the default context.
	 * @throws com.evtavel.collab.CollaborationException
	 *  <if accessing the properties throws the exception>
	 */
	public CmForumCategoryImpl() throws CollaborationException
	{
		super();
		// Set right after super() so hashCode and toString skip the superclass versions from then
		// on.
		m_bMinimalInstantiation = true;
		
		// No context is supplied here, so the delegate gets the default one from ContextFactory.
		m_forumImpl = new CmForumItemImpl(ContextFactory.getDefault(),  this, m_icon, m_sContentType );
	}

	public CmForumCategoryImpl(Context context, RootContainerImpl rootContainer, ContainerClass containerClass )
	throws CollaborationException
{
	super(context, rootContainer, containerClass);
	setHoldsItemsInternal(true);

	// The delegate shares this category's context, icon and content type, and receives this
	// container as its owner.
	m_forumImpl = new CmForumItemImpl(context,  this, m_icon, m_sContentType);
}
	
	 public ID[] getLinks()
	 throws CollaborationException
	 {
	  // Starts as an empty array, so callers get no null when the LINK property is absent.
	  ID[] ids = new ID[0];
	  IValue idsValue = getProperty(LINK);
	  if(idsValue != null) {
	   // The cast assumes the stored value is an ID[], which is what setLinks writes.
	   ids =  (ID[])idsValue.getObject();
	  }

	  return ids;
	 }

	 public void setLinks(ID[] ids)
	  throws CollaborationException
	 {
	  setProperty(LINK, ids);
	 }
	 
	/**
	 * Return the forum count.
	 * @see com.evtavel.collab.beacm.ICmForumCategory#getForumCount()
	 * @return int
	 */
	public int getForumCount() throws CollaborationException
	{
		return getValueInternalInt(com.evtavel.collab.beacm.ICmForumCategory.FORUM_COUNT);
	}
	
	/**
	 * Returns the forums in this category.
	 * @see com.evtavel.collab.beacm.ICmForumCategory#getForums()
	 * @return ICmForum[]
	 * <An array of forums in this category> 
	 */
	public ICmForum[] getForums() throws CollaborationException
	{
		// A null profile is passed straight through to getSubcontainers.
		return fetchForums( null );
	}

	/**
	 * Returns the forums in this category.
	 * @see com.evtavel.collab.beacm.ICmForumCategory#getForums(com.evtavel.collab.QueryProfile)
	 * @param queryProfile
	 * The Profile to use.
	 * @return ICmForum[]
	 * An array of forums in this category.
	 */
	public ICmForum[] getForums( QueryProfile queryProfile ) throws CollaborationException
	{
		return fetchForums( queryProfile );
	}

	/**
	 * Returns the forums in this category in pages.
	 * @see com.evtavel.collab.beacm.ICmForumCategory#getForums(com.evtavel.collab.QueryProfile, int, int)
	 * @param queryProfile
	 * The Profile to use.
	 * @param iPageSize
	 * The number of forums per page.
	 * @param iPage
	 * The page to return.
	 * @return ICmForumList
	 * A page of forums in this category.
	 */
	public ICmForumList getForums( QueryProfile queryProfile, int iPageSize, int iPage) throws CollaborationException
	{
		// Re-build the query profile
		QueryProfile profile =
			buildProfile( queryProfile, ICmForum.CLASS );

		// Make the request against the underlying CM stub
		Stub stub = m_context.getStub();
		// The context stub may be wrapped in a profile proxy. The paged getItems call exists only
		// on the underlying CmStub, so the wrapper is removed first.
		if(stub instanceof ProfileProxyStub)
		{
			stub = ((ProfileProxyStub)stub).getUnderlyingStub();
		}
		
		// Throws ClassCastException if the unwrapped stub is not a CmStub.
		CmStub cmStub = (CmStub)stub;
		IItemList itemList = cmStub.getItems(this, profile, iPageSize, iPage, false);
			
		// The copy below throws ArrayStoreException if any returned item is not an ICmForum.
		IItem[] items = itemList.getItems();

		// Convert into Forum type
		ICmForum[] forums = new ICmForum[items.length];

		// Copy in the IItems into forums
		System.arraycopy( 
			items, 
			0, 
			forums, 
			0, 
			forums.length );

		// Return results
		CmForumListImpl forumList = new CmForumListImpl(
			forums, 
			itemList.getPage(), 
			itemList.getPageCount(), 
			itemList.getTotalItemCount(), 
			itemList.getItemStartIndex() );
		
		return forumList;
	}

	/**
	 * Retrieves the Forums with the given query profile.
	 * @return ICmForum[]
	 * the forums found
	 * @param queryProfile
	 * the profile to use, or null
	*/
	private ICmForum[] fetchForums( QueryProfile queryProfile )
	throws CollaborationException
	{
		// Request the items
		
		IContainer[] containers = getSubcontainers( queryProfile );

		// Each subcontainer must be an ICmForum, or the copy throws ArrayStoreException.
		ICmForum[] responses = new ICmForum[containers.length];

		// Copy in the IContainers into responses
		System.arraycopy( 
			containers, 
			0, 
			responses, 
			0, 
			containers.length );

		return responses;
	}
	
	public String getAuthor()
	throws CollaborationException
	{
		return m_forumImpl.getAuthor();
	}

	public void setAuthor(String sAuthor)
	throws CollaborationException
	{
		m_forumImpl.setAuthor( sAuthor );
	}

	public Date getDateCreated()
	throws CollaborationException
	{
		return m_forumImpl.getDateCreated();
	}

	public Date getDateLastModified()
	throws CollaborationException
	{
		return m_forumImpl.getDateLastModified();
	}

	public String[] getKeywords()
	throws CollaborationException
	{
		return m_forumImpl.getKeywords();
	}

	public void setKeywords( String[] sKeywords )
	throws CollaborationException
	{
		m_forumImpl.setKeywords( sKeywords );
	}

	/**
	 * Sets the body content of the forum category.
	 */
	public void setBody( String sBody, String sContentType )
	throws CollaborationException
	{
		m_forumImpl.setBody( sBody, sContentType );
	}

	/**
	 * Returns the body of this forum category.
	 */
	public String getBody()
	throws CollaborationException
	{
		return m_forumImpl.getBody();
	}
	
	public String getBodyContentType()
	throws CollaborationException
	{
		return m_forumImpl.getBodyContentType();
	}

	protected QueryProfile buildProfile( 
		QueryProfile queryProfile, 
		ItemClass itemClass )
		throws CollaborationException
	{
		// Restrict the query to the requested class
		Restriction finalRestriction = null;
		Key key = null;
		// Forums are containers, so they are matched on CONTAINER_CLASS. Every other class is
		// matched on ITEM_CLASS.
		if ( itemClass.equals( ICmForum.CLASS ) )
		{
			key = IContainer.CONTAINER_CLASS;
		}
		else
		{
			key = IItem.ITEM_CLASS;
		}
		Restriction restriction = Restriction.createValueRestriction(
			key, 
			Restriction.EQUAL,
			itemClass.getInternalName() );

		// With no caller profile, only the class restriction and the class's default keys apply,
		// with no sort or paging.
		if ( queryProfile == null )
		{
			return new QueryProfile( 
				restriction, 
				itemClass.getDefaultKeys() );
		}

		// The caller's restriction is ANDed with the class restriction. It can narrow the result
		// but never admit another class.
		if ( queryProfile.getRestriction() != null )
		{
			finalRestriction = Restriction.createAndRestriction( 
				restriction, 
				queryProfile.getRestriction() );
		}
		else
		{
			finalRestriction = restriction;
		}

		// Create a new query profile
		QueryProfile newQueryProfile =
			new QueryProfile( 
				finalRestriction, 
				queryProfile.getFetchProfile(), 
				queryProfile.getSort(), 
				queryProfile.getDepth() );

		// copy the start index and length
		newQueryProfile.setStartIndex( queryProfile.getStartIndex() );
		// The constructor takes no start index or length, so they are copied separately to keep
		// the caller's paging.
		newQueryProfile.setLength( queryProfile.getLength() );

		return newQueryProfile;
	}

	/**
	 * Add a forum to this forum category.
	 * @see com.evtavel.collab.beacm.ICmForumCategory#addForum(java.lang.String)
	 */
	public ICmForum addForum(String sName) throws CollaborationException
	{
		// Create the forum...
		ICmForum forum = new CmForumImpl( 
			m_context, 
			(RootContainerImpl)getRootContainer(), 
			ICmForum.CLASS );
		// The parent ID ties the new forum to this category, and its topic count starts at zero.
		forum.setProperty(IContainer.NAME, sName);
		forum.setProperty(IItem.PARENT_ID, getID());
		forum.setProperty(ICmForum.TOPIC_COUNT, new Integer(0));

		return forum;
	}

	/**
	 * Returns true if the author is to be masked.
	 * @see com.evtavel.collab.beacm.ICmForumCategory#getMaskAuthor()
	 * @return boolean
	 * <True if the author is to be masked. > 
	 */
	public boolean getMaskAuthor() throws CollaborationException
	{	
		return getValueInternalBoolean(MASK_AUTHOR);
	}

	/**
	 * Mask the author.
	 * @see com.evtavel.collab.beacm.ICmForumCategory#setMaskAuthor(boolean)
	 * @param bMask
	 * <A boolean flag that decides if the author should be masked.>
	 */
	public void setMaskAuthor(boolean bMask) throws CollaborationException
	{
		setProperty(MASK_AUTHOR, bMask);
	}


///	**************************************************	Unsupported methods
	
	public void setSubject(String sSubject) throws CollaborationException
	{
	}

	/**
	 * Unlike setBody(String, String), this overload ignores its argument. The setters in this
	 * block store nothing, their getters return null, and getSize returns 0.
	 */
	public void setBody(String sBody) throws CollaborationException
	{
	}

	public void setBodyHtml(String sHtmlBody) throws CollaborationException
	{
	}

	public void setCategories(String[] categories) throws CollaborationException
	{
	}

	public String getBodyHtml(boolean bBodyOnly, IEmbeddedImageListener listener) throws CollaborationException
	{
		return null;
	}

	public String getSubject(int iMaxLength, String sPostFix) throws CollaborationException
	{
		return null;
	}

	public void setImportance(Importance importance) throws CollaborationException
	{
	}

	public String getBodyHtml() throws CollaborationException
	{
		return null;
	}

	public String[] getCategories() throws CollaborationException
	{
		return null;
	}

	public Importance getImportance() throws CollaborationException
	{
		return null;
	}

	public String getNormalizedSubject() throws CollaborationException
	{
		return null;
	}

	public int getSize() throws CollaborationException
	{
		return 0;
	}

	public String getSubject() throws CollaborationException
	{
		return null;
	}

	public String getSubjectPrefix() throws CollaborationException
	{
		return null;
	}

	//////////////// **************************************************	Node methods, delegated to the forum item
	public Node getNode() 
	{
		return m_forumImpl.getNode();
	}

	public void setNode(Node node) 
	{
		m_forumImpl.setNode(node);
	}

	public String getCreatedBy() 
	{
		return m_forumImpl.getCreatedBy();
	}

	public String getModifiedBy() 
	{
		return m_forumImpl.getModifiedBy();
	}

	public Calendar getCreatedDate() 
	{
		return m_forumImpl.getCreatedDate();
	}

	public Calendar getModifiedDate() 
	{
		return m_forumImpl.getModifiedDate();
	}

	public String getNodePath() 
	{
		return m_forumImpl.getNodePath();
	}

	public CommunityContent.NodeType getNodeType() 
	{
		return m_forumImpl.getNodeType();
	}

	public boolean isHierarchyNode() 
	{
		return m_forumImpl.isHierarchyNode();
	}

	public boolean isContentNode() 
	{
		return m_forumImpl.isContentNode();
	}

	public ID getId() 
	{
		return m_forumImpl.getId();
	}

	public ID getParentId() 
	{
		return m_forumImpl.getParentId();
	}

	public String getContentType() 
	{
		return m_forumImpl.getContentType();
	}

	public String getDisplayName() throws RepositoryException 
	{
		return m_forumImpl.getDisplayName();
	}

	public Icon getIcon() 
	{
		return m_forumImpl.getIcon();
	}

	
	public ID getDestinationFolderId() 
	{
		return m_forumImpl.getDestinationFolderId();
	}

	
	public void setDestinationFolderId(ID destFolderID) 
	{
		m_forumImpl.setDestinationFolderId(destFolderID);
	}

	
	public ID getCurrentParentFolderId() 
	{
		return m_forumImpl.getCurrentParentFolderId();
	}

	
	public void setCurrentParentFolderId(ID currParentID) 
	{
		m_forumImpl.setCurrentParentFolderId(currParentID);
	}

	
	public Property[] getNodeProperties() 
	{
		return m_forumImpl.getNodeProperties();
	}

	
	public Property getNodeProperty(String pname) 
	{
		return m_forumImpl.getNodeProperty(pname);
	}

	
	/**
	 * These overloads take repository Value objects and go to the delegate's node. They are
	 * separate from the Key-based setProperty inherited from ContainerImpl.
	 */
	public void setProperty(String propName, Value newValue) 
	{
		m_forumImpl.setProperty(propName, newValue);
	}

	
	public void setProperty(String propName, Value[] newValues) 
	{
		m_forumImpl.setProperty(propName, newValues);
	}
	
	/**
	 * Instances from the no-argument constructor hash by their icon rather than through the
	 * superclass.
	 */
	public int hashCode()
	{
		if(!m_bMinimalInstantiation)
		{
			return super.hashCode();
		}
		else
		{
			return m_icon.hashCode();
		}
	}
	
	public String toString()
	{
		if(!m_bMinimalInstantiation)
		{
			return super.toString();
		}
		else
		{		
			StringBuffer buf = new StringBuffer();
			buf.append( getClass().getName() );
			buf.append( "@" );
			// For instances from the no-argument constructor, this hex value comes from the
			// icon-based hashCode above.
			buf.append( Integer.toHexString( hashCode() ) );
	
			return buf.toString();
		}
	}
}
