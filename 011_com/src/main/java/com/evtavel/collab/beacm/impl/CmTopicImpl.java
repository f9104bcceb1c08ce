/*
 * Represents a discussion topic stored through the CM stub. Item properties such as links, counts
 * and parent IDs are read and written through the inherited ItemImpl property calls. Body, author,
 * dates, node access and query-profile building are handed to the CmForumItemImpl held in
 * m_forumImpl. Child topics and attachments are fetched by querying the stub for items whose
 * PARENT_ID is this topic's ID; deep queries force the depth to -1. addTopic and reply pass
 * FORUM_PARENT_ID and a thread master ID down to the new child, and moveTo resets both before the
 * move.
 */
package com.evtavel.collab.beacm.impl;

import com.bea.apps.groupspace.content.CommunityContent;
import com.bea.apps.groupspace.icons.Icon;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.IValue;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.MoveSourceIsTargetException;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumRootContainer;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.ICmTopicList;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.ProfileProxyStub;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.SessionImpl;
import com.evtavel.collab.impl.ValueImpl;
import com.evtavel.collab.log.DefaultLogEntryPrototype;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.Stub;

import java.util.Calendar;
import java.util.Date;

public class CmTopicImpl extends ItemImpl implements ICmTopic {

	/**
	 * Helper that receives every delegated call below, including buildProfile; both constructors
	 * create it, so it is set before any method runs. Being transient, it is left out of default
	 * Java serialization.
	 */
	private transient CmForumItemImpl m_forumImpl = null;
	
	/**
	 * Icon passed to the forum helper; in a minimal instance it also supplies the hash code.
	 */
	private Icon m_icon = new Icon("wlp", Icon.Size.SIXTEEN,
			"collab-forum");
	
	/**
	 * Content type handed to the forum helper at construction.
	 */
	private String m_sContentType = "TOPIC";

	
	/**
	 * On normal instantiation this will be false.  This flag is used to distinguish
	 * between deserialization instantiation and by-component instantiation.
	 */
	private boolean m_bMinimalInstantiation = false;
	
	/**
	 * No-argument constructor: marks the instance as minimal and builds the helper on the shared
	 * ContextFactory context, because no context is passed in.
	 */
	public CmTopicImpl() throws CollaborationException {
		m_bMinimalInstantiation = true;
		m_forumImpl = new CmForumItemImpl(ContextFactory.getDefault(), this, m_icon, m_sContentType);
	}
	
	/**
	 * Main constructor; the helper is built on the same context that the item itself uses.
	 */
	public CmTopicImpl(Context a_context, RootContainerImpl a_rootItem, ItemClass a_itemClass) throws CollaborationException {
		super(a_context, a_rootItem, a_itemClass);
		
		m_forumImpl = new CmForumItemImpl(a_context, this, m_icon, m_sContentType);
	}
	
	/**
	 * The container passed in becomes the new forum parent. The new properties are committed
	 * before super.moveTo, so they are already stored when the move itself runs.
	 */
	public void moveTo(IContainer a_source) throws MoveSourceIsTargetException, CollaborationException {
		
		//reset the master topic id so it falls back to this topic's own id in the new forum
		setProperty(MASTER_TOPIC_ID, null);
		
		// Builds the stored ID from the stub's repository name plus the container's ID, in the
		// same form that addTopic uses.
		String sRepoName = ((CmStub)m_context.getStub()).getRepositoryName();
		ID forumParentID = new ID(sRepoName, a_source.getID());
		setProperty(FORUM_PARENT_ID, forumParentID);
		
		commit();
		
		super.moveTo(a_source);
	}
	
	public String getMasterTopicID() throws CollaborationException {
		
		ID masterTopicID = (ID)getValueInternalObject(MASTER_TOPIC_ID);
		// A topic without its own master ID, such as a thread root or a topic just moved, reports
		// its own ID as the master.
		if ( null == masterTopicID ) {
			return this.getID();
		}
			
		return masterTopicID.getUid();
	}

	/**
	 * {@inheritDoc}
	 */
	public ID[] getLinks() throws CollaborationException {
		// Starts from an empty array, so callers get a zero-length array, not null, when LINK is
		// unset.
		ID[] links = new ID[0];
		IValue idsValue = getProperty(LINK);
		if (idsValue != null) {
			links = (ID[])idsValue.getObject();
		}
		return links;
	}

	/**
	 * {@inheritDoc}
	 */
	public void setLinks(ID[] a_linkIDs) throws CollaborationException {
		setProperty(LINK, a_linkIDs);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getTopicCount() throws CollaborationException {
		return getValueInternalInt(TOPIC_COUNT);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public int getDeepTopicCount() throws CollaborationException {
		// A failed read of the deep count is reported as 0, not thrown.
		try {
			return getValueInternalInt(DEEP_TOPIC_COUNT);
		} catch (CollaborationException ce) {
			return 0;
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ICmTopic[] getTopics() throws CollaborationException {

		// Only direct children match: items whose PARENT_ID equals this topic's ID.
		Restriction parentRest = Restriction.createValueRestriction(IItem.PARENT_ID, Restriction.EQUAL, this.getID());
		QueryProfile qp = buildProfile(null, ICmTopic.CLASS, new Restriction[]{parentRest});
		
		return fetchTopics(qp);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ICmTopic[] getTopics(QueryProfile qp) throws CollaborationException {
		// Any non-zero depth, positive or negative, switches to the deep query, which overrides
		// the depth with -1.
		if ( 0 != qp.getDepth() ) {
			return getDeepTopics(qp);
		}
			
		Restriction parentRest = Restriction.createValueRestriction(IItem.PARENT_ID, Restriction.EQUAL, this.getID());
		QueryProfile topicProfile = buildProfile(qp, ICmTopic.CLASS, new Restriction[]{parentRest});
		return fetchTopics(topicProfile);
	}

	/**
	 * {@inheritDoc}
	 */
	public ICmTopicList getTopics(QueryProfile qp, int iPageSize, int iPage) throws CollaborationException {
		if ( 0 != qp.getDepth() ) {
			return getDeepTopics(qp, iPageSize, iPage);
		}
		
		// Takes the session's internal stub without unwrapping a profile proxy; the deep path
		// below unwraps it.
		CmStub stub = (CmStub)m_context.getSession().getStubInternal();
		
		Restriction parentRest = Restriction.createValueRestriction(IItem.PARENT_ID, Restriction.EQUAL, this.getID());
		qp = buildProfile(qp, ICmTopic.CLASS, new Restriction[]{parentRest});

		// Asks the stub for one page of children; the results are copied into a typed array and
		// wrapped with the page, page count, total and start index unchanged.
		IItemList itemList = stub.getItems(this, qp, iPageSize, iPage, true);
		IItem[] items =  itemList.getItems();

		ICmTopic[] topics  = new ICmTopic[items.length];
		System.arraycopy(items, 0, topics, 0, items.length);
		
		CmTopicListImpl topicList = new CmTopicListImpl(topics, itemList.getPage(), itemList.getPageCount(), itemList.getTotalItemCount(), itemList.getItemStartIndex());
		return topicList;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean getMaskAuthor() throws CollaborationException {
		return getValueInternalBoolean(MASK_AUTHOR);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setMaskAuthor(boolean a_bMask) throws CollaborationException {
		setProperty(MASK_AUTHOR, a_bMask);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ICmTopic reply() throws CollaborationException {
		// Creates a child topic that carries this topic's name. If reading the name fails, the
		// child's name is null. Like addTopic, it does not commit.
		return addTopic(getContainerName());
	}
	
	/**
	 * {@inheritDoc}
	 */
	public IAttachment addAttachment(IAttachmentSource a_source) throws CollaborationException {
		// The topic must already have an ID before the stub attaches anything to it.
		checkHasID();
		return m_context.getStub().addAttachment(this, a_source);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public IAttachment getAttachment(int a_iIndex) throws CollaborationException {
		IAttachment[] attachments = getAttachments();
	
		// An index at or past the end returns null; a negative index makes the array access throw.
		if (a_iIndex >= attachments.length) {
			return null;
		}
		return attachments[a_iIndex];
	}
	/**
	 * {@inheritDoc}
	 */
	public int getAttachmentCount() throws CollaborationException {
		// Runs the full attachment query on every call.
		return getAttachments().length;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	public IAttachment[] getAttachments() throws CollaborationException {
		
		//need to get back to the real stub here as we are in profile proxy land
		Stub stub = m_context.getStub();
		// A ProfileProxyStub is unwrapped, because the item query is only available on the CmStub
		// underneath.
		if (stub instanceof ProfileProxyStub) {
			stub = ((ProfileProxyStub)stub).getUnderlyingStub();
		}
		CmStub cmStub = (CmStub) stub;
		
		// Attachments are children of this topic, filtered to the CM attachment class by
		// buildProfile.
		QueryProfile qp = new QueryProfile(Restriction.createValueRestriction(IItem.PARENT_ID, Restriction.EQUAL, this.getID()));
		
		QueryProfile queryProfile = buildProfile(qp, ICmAttachment.CLASS);
		
		IItem[] items = cmStub.getItems(this, queryProfile);

		IAttachment[] atts = new IAttachment[items.length];
		System.arraycopy(items, 0, atts, 0, items.length);
		
		return atts;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public boolean hasAttachment() throws CollaborationException {
		// An unset HAS_ATTACHMENT counts as false.
		return getProperty(HAS_ATTACHMENT) == null ? false : getProperty(HAS_ATTACHMENT).getBoolean();
	}

	/**
	 * {@inheritDoc}
	 */
	public ICmTopic getParentTopic() throws CollaborationException {
		IItem parent = getParent();
		// A parent that is not a topic, such as a forum, gives null.
		if (parent instanceof ICmTopic) {
			return (ICmTopic)parent;
		}
		return null;
	}

	private ICmTopic[] fetchTopics(QueryProfile a_qp) throws CollaborationException {

		// Shared by both shallow getTopics overloads; the stub results are copied into a typed
		// array of the same length.
		SessionImpl session = (SessionImpl)getSession();
		
		CmStub stub = (CmStub)session.getStubInternal();
		ItemImpl[] items = stub.getItems(this, a_qp);

  	    ICmTopic[] topics = new ICmTopic[items.length];
        System.arraycopy(items, 0, topics, 0, items.length);		
        return topics;
	}
	
	private ICmTopicList getDeepTopics( QueryProfile a_qp, int iPageSize, int iPage ) throws CollaborationException 
	{
		// Sets the depth on the caller's profile object itself, so the caller sees depth -1 after
		// the call.
		a_qp.setDepth( -1 );
		QueryProfile			qp = buildProfile( a_qp, ICmTopic.CLASS );
		SessionImpl         	session = (SessionImpl)getSession();
		Stub				    stub = session.getStubInternal();
		
		if ( stub instanceof ProfileProxyStub )
		{
			stub = ( (ProfileProxyStub)stub).getUnderlyingStub();
		}
		CmStub                  cmStub = (CmStub)stub;
		
		// The deep paged result from the stub is cast straight to a topic list.
		ICmTopicList topicList = (ICmTopicList)cmStub.getDeepItems( this, qp, iPageSize, iPage );
		return topicList;
		
	}
	
	private ICmTopic[] getDeepTopics( QueryProfile a_qp ) throws CollaborationException 
	{
		a_qp.setDepth( -1 );
		QueryProfile			qp = buildProfile( a_qp, ICmTopic.CLASS );
		SessionImpl         	session = (SessionImpl)getSession();
		Stub				    stub = session.getStubInternal();
		
		if ( stub instanceof ProfileProxyStub )
		{
			stub = ( (ProfileProxyStub)stub).getUnderlyingStub();
		}
		CmStub                  cmStub = (CmStub)stub;
		
		IItem[] items = cmStub.getDeepItems( this, qp );
		ICmTopic[] topics = new ICmTopic[ items.length ];
		System.arraycopy(items, 0, topics, 0, items.length);		
		return topics;
	}

	/*
	 * Everything from here down in this class delegates to the attached CmForumItemImpl
	 */
	
	/**
	 * {@inheritDoc}.
	 */
	 public String getAuthor() throws CollaborationException {
		 // Delegated to the forum helper, as are the other body, author, date and keyword methods
		 // in this section.
		 return m_forumImpl.getAuthor();
	 }

	/**
	 * {@inheritDoc}.
	 */
	 public void setAuthor( String sAuthor ) throws CollaborationException {
		 m_forumImpl.setAuthor( sAuthor );
	 }

	 /**
	  * {@inheritDoc}.
	  */
	 public Date getDateCreated() throws CollaborationException {
		 return m_forumImpl.getDateCreated();
	 }

	/**
	 * {@inheritDoc}.
	 */
	 public Date getDateLastModified() throws CollaborationException {
		return m_forumImpl.getDateLastModified();
	 }

	/**
	 * {@inheritDoc}.
	 */
	 public String[] getKeywords() throws CollaborationException {
		return m_forumImpl.getKeywords();
	 }

	/**
	 * {@inheritDoc}.
	 */
	 public void setKeywords( String[] sKeywords ) throws CollaborationException {
		m_forumImpl.setKeywords(sKeywords);
	 }

	/**
	 * {@inheritDoc}.
	 */
	 public void setBody( String sString, String sMime ) throws CollaborationException {
		 m_forumImpl.setBody(sString, sMime);
	 }

	/**
	 * {@inheritDoc}.
	 */
	 public String getBody() throws CollaborationException {
		return m_forumImpl.getBody();
	 }

	/**
	 * {@inheritDoc}.
	 */
	 public String getBodyContentType() throws CollaborationException {
		return m_forumImpl.getBodyContentType();
	 }

	/**
	 * Internal method to facilitate querying for child items and retrieving them.
	 * Delegates to the forum item implementation.
	 */
	protected QueryProfile buildProfile(QueryProfile a_qp, ItemClass a_class) throws CollaborationException {
		
		// Every query built in this class goes through the helper, so its rules decide how the
		// profile is filled in.
		return m_forumImpl.buildProfile(a_qp, a_class);
		
	}
	
	protected QueryProfile buildProfile(QueryProfile a_qp, ItemClass a_class, Restriction[] a_additionalRestictions) throws CollaborationException {
	
		return m_forumImpl.buildProfile(a_qp, a_class, a_additionalRestictions);
		
	}


	/**
	 * {@inheritDoc}
	 */
	public ICmTopic addTopic(String a_title) throws CollaborationException {
		
		// The new topic is created but not committed. It takes this topic's forum parent, so
		// replies stay in the same forum.
		ICmTopic topic = new CmTopicImpl(m_context, (CmForumRootContainerImpl)getRootContainer(), ICmTopic.CLASS);
		topic.setProperty(IItem.PARENT_ID, getID());
		topic.setProperty(IContainer.NAME, a_title);
		
		ID forumParentID = (ID)getValueInternalObject(ICmTopic.FORUM_PARENT_ID);
		topic.setProperty(ICmTopic.FORUM_PARENT_ID, forumParentID);
		
		String sRepoName = ((CmStub)m_context.getStub()).getRepositoryName();
		// The child's master ID is this topic's master, or this topic's own ID when it has none.
		// Example: root R has no master, so its child C gets R; a reply to C also gets R, because
		// C's master is R.
		ID masterTopicID = new ID(sRepoName, getMasterTopicID());
		topic.setProperty(ICmTopic.MASTER_TOPIC_ID, masterTopicID);
		
		return topic;
	}
	
	/**
	 * {@inheritDoc}
	 */	
	public ICmTopic getParentTopic(FetchProfile a_profile) throws CollaborationException {
		IItem parent = getParent(a_profile);
		if (parent instanceof ICmTopic) {
			return (ICmTopic)parent;
		}
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String getParentForumID() throws CollaborationException {
		ID forumParentID = (ID)getValueInternalObject(FORUM_PARENT_ID);
		// Depends on FORUM_PARENT_ID having been set, as addTopic and moveTo do.
		return forumParentID.getUid();	
	}
	
	/**
	 * {@inheritDoc}
	 */
	public ICmForum getParentForum() throws CollaborationException {
		// Passes a null fetch profile through to the root container lookup.
		return getParentForum(null);
	}
	
	public ICmForum getParentForum(FetchProfile a_profile) throws CollaborationException {
		
		ICmForumRootContainer rootContainer = (ICmForumRootContainer)getRootContainer();
		
		String forumID = getParentForumID();
		
		// Looks the forum up by ID through the root container, which must implement
		// ICmForumRootContainer.
		return rootContainer.getForumByID(forumID, a_profile);
	}

	/**
	 * @see IItem#getProperty(Key)
	 */
	public IValue getProperty(Key a_Key) throws CollaborationException
	{
		//special case for quick load of attachments
		if (IAttachmentSupport.ATTACHMENTS.equals(a_Key)) {
			// The attachments property is built from a fresh attachment query each time, not read
			// from stored item values.
			return new ValueImpl(m_context, IAttachmentSupport.ATTACHMENTS, getAttachments());
		}
		return super.getProperty(a_Key);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setName(String a_title) throws CollaborationException {
		setProperty(IContainer.NAME, a_title);
	}
	
	private String getContainerName() throws CollaborationException {
		try {
			// A failed name read is logged as a warning, and null is returned to the caller.
			return (String)getValueInternalObject(IContainer.NAME);
		} catch (CollaborationException ce) {
			m_context.getLogger().log(ce, DefaultLogEntryPrototype.DEFAULT_WARN);
		}
		
		return null;
	}

	/*
	 *-----------------------  Methods for the CmNode attachment-----------------------
	 */
	
	public ID getId() {
		// Node-facing methods from here on are handed straight to the forum helper.
		return m_forumImpl.getId();
	}

	public CommunityContent.NodeType getNodeType() {
		return m_forumImpl.getNodeType();
	}

	public String getDisplayName() throws RepositoryException {
		return m_forumImpl.getDisplayName();
	}

	public String getContentType() {
		return m_forumImpl.getContentType();
	}

	public int hashCode()
	{
		// A normally built topic uses the inherited hash. A minimal instance uses its icon's hash
		// instead.
		if( !m_bMinimalInstantiation )
		{
			return super.hashCode();
		}
		

		return m_icon.hashCode();
	}

	public String toString()
	{
		if( !m_bMinimalInstantiation )
		{
			return super.toString();
		}
		
		// Builds class name plus "@" plus the hex of this object's hash, so minimal instances show
		// their icon-based hash.
		StringBuffer buf = new StringBuffer();
		buf.append( this.getClass().getName() );
		buf.append( "@" );
		buf.append( Integer.toHexString( this.hashCode() ) );
		return buf.toString();
	}

	public String getName() {
		// Validates the item before reading; a failed name read returns null, not an exception.
		validate();
		try {
			return (String)getValueInternalObject(IContainer.NAME);
		} catch (CollaborationException ce) {
			return null;
		}
		
	}


	public boolean isContentNode() {
		return m_forumImpl.isContentNode();
	}

	public boolean isHierarchyNode() {
		return m_forumImpl.isHierarchyNode();
	}

	public ID getParentId() {
		return m_forumImpl.getParentId();
	}

	public Icon getIcon() {
		return m_forumImpl.getIcon();
	}

	public Calendar getCreatedDate() {
		return m_forumImpl.getCreatedDate();
	}

	public String getCreatedBy() {
		return m_forumImpl.getCreatedBy();
	}

	public Calendar getModifiedDate() {
		return m_forumImpl.getModifiedDate();
	}

	public String getModifiedBy() {
		return m_forumImpl.getModifiedBy();
	}

	public String getNodePath() {
		return m_forumImpl.getNodePath();
	}

	public Node getNode() {
		return m_forumImpl.getNode();
	}

	public void setNode(Node node) {
		m_forumImpl.setNode(node);
	}

	public ID getDestinationFolderId() {
		return m_forumImpl.getDestinationFolderId();
	}

	public void setDestinationFolderId(ID id) {
		m_forumImpl.setDestinationFolderId(id);
	}

	public ID getCurrentParentFolderId() {
		return m_forumImpl.getCurrentParentFolderId();
	}

	public void setCurrentParentFolderId(ID id) {
		m_forumImpl.setCurrentParentFolderId(id);
	}

	public Property[] getNodeProperties() {
		return m_forumImpl.getNodeProperties();
	}

	public Property getNodeProperty(String pname) {
		return m_forumImpl.getNodeProperty(pname);
	}

	public void setProperty(String propName, Value newValue) {
		m_forumImpl.setProperty(propName, newValue);
	}

	public void setProperty(String propName, Value[] newValues) {
		m_forumImpl.setProperty(propName, newValues);
	}
}
