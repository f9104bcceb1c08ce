/*
 * Implements a forum as a container: topic and attachment queries build restricted query profiles
 * and run them through the session's CmStub. Item fields such as author, body and keywords, and
 * all repository-node accessors, are forwarded to a CmForumItemImpl delegate that reads and writes
 * this instance's properties. Topic queries take one of two paths. Direct children are matched by
 * parent id, while a profile with a non-zero depth triggers a deep search. Results come back as
 * IItem arrays and are copied into typed arrays or wrapped with paging data in a CmTopicListImpl.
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
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.IValue;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.ICmTopicList;
import com.evtavel.collab.impl.ContainerImpl;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.impl.ProfileProxyStub;
import com.evtavel.collab.impl.RootContainerImpl;
import com.evtavel.collab.impl.SessionImpl;
import com.evtavel.collab.impl.ValueImpl;
import com.evtavel.collab.spi.Context;
import com.evtavel.collab.spi.Stub;

import java.util.Calendar;
import java.util.Date;

public class CmForumImpl
   extends ContainerImpl
   implements ICmForum
{
   //
   // private data members
   //

   private transient CmForumItemImpl m_forumImpl = null;

   /**
    * Icon and content type are handed to the delegate; field initializers run before either
    * constructor body, so both are already set when the delegate is built.
    */
   private Icon m_icon = new Icon("wlp", Icon.Size.SIXTEEN, "collab-forum");

   private String m_sContentType = "FORUM";

   /**
    * Set only by the no-argument constructor; hashCode and toString check it to choose icon-based
    * results instead of the container base's versions.
    */
   private boolean m_bMinimalInstantiation = false;

   //
   // constructors
   //

   // minimal instantiation: the instance's own context is not usable here,
   //  so the forum delegate is created with the default context.
   public CmForumImpl()
      throws CollaborationException
   {
      m_bMinimalInstantiation = true;
      m_forumImpl = new CmForumItemImpl(ContextFactory.getDefault(),
                                        this,
                                        m_icon,
                                        m_sContentType);
   }

   public CmForumImpl(Context context,
                      RootContainerImpl root,
                      ContainerClass type)
      throws CollaborationException
   {
      // The superclass is constructed first; the delegate then shares the same context this
      // container received.
      super(context, root, type);
      m_forumImpl = new CmForumItemImpl(context, this, m_icon, m_sContentType);
   }

   public ID[] getLinks() throws CollaborationException
   {
      // Starts as an empty array so an absent LINK property yields zero links instead of null.
      ID[] ids = new ID[0];
      IValue idsValue = getProperty(LINK);
      if(idsValue != null)
      {
         // The stored value must be an ID array; any other object type makes this cast fail with
         // ClassCastException.
         ids = (ID[])idsValue.getObject();
      }
      return ids;
   }

   public void setLinks(ID[] ids) throws CollaborationException
   {
      setProperty(LINK, ids);
   }

   public ICmTopic[] getTopics()
      throws CollaborationException
   {
      // Matches only items whose parent id equals this forum's id, so only immediate children are
      // found, fetched with the minimum topic keys.
      Restriction parentRest =
         Restriction.createValueRestriction(IItem.PARENT_ID,
                                            Restriction.EQUAL,
                                            getID());

      // buildProfile adds the topic item-class restriction, so fetchTopics receives only
      // ICmTopic items.
      return fetchTopics(buildProfile(new QueryProfile(parentRest, ICmTopic.MINIMUM_TOPIC_KEYS),
                                      ICmTopic.CLASS));
   }

   public ICmTopic[] getTopics(QueryProfile qp)
      throws CollaborationException
   {
      // A non-null profile with any non-zero depth, e.g. 1 or -1, goes to the deep search; a null
      // profile or depth 0 stays on the direct-children query below.
      if ((qp != null)
         && (0 != qp.getDepth()))
         return getDeepTopics(qp);

      Restriction parentRest =
         Restriction.createValueRestriction(IItem.PARENT_ID,
                                            Restriction.EQUAL,
                                            getID());

      // With a non-null qp, the result ANDs the topic class restriction, qp's own restriction if
      // any, and the parent restriction; with qp null, buildProfile returns early with only the
      // class restriction and the class's default keys.
      QueryProfile topicProfile = buildProfile(qp, ICmTopic.CLASS, new Restriction[]{parentRest});

      return fetchTopics(topicProfile);
   }

   public ICmTopicList getTopics(QueryProfile qp, int iPageSize, int iPage)
      throws CollaborationException
   {
      if ((qp != null)
         && (0 != qp.getDepth()))
         return getDeepTopics(qp, iPageSize, iPage);

      // The internal stub is cast to CmStub because the paged item query is called on it; a
      // session backed by another stub type fails here with ClassCastException.
      CmStub stub = (CmStub)m_context.getSession().getStubInternal();
      Restriction parentRest =
         Restriction.createValueRestriction(IItem.PARENT_ID,
                                            Restriction.EQUAL,
                                            getID());

      IItemList itemList = stub.getItems(this, buildProfile(qp,
                                                            ICmTopic.CLASS,
                                                            new Restriction[]{parentRest}),
                                         iPageSize,
                                         iPage);
      IItem[] items = itemList.getItems();
      // The copy relies on every returned item being an ICmTopic, which the class restriction asks
      // for; System.arraycopy throws ArrayStoreException on the first element that is not.
      ICmTopic[] topics = new ICmTopic[items.length];
      System.arraycopy(items, 0, topics, 0, items.length);

      // Paging values are taken as reported by the stub's list, e.g. page 2 of 5 with 48 total
      // items, so the topic list describes the query that produced it.
      CmTopicListImpl topicList =
         new CmTopicListImpl(topics,
                             itemList.getPage(),
                             itemList.getPageCount(),
                             itemList.getTotalItemCount(),
                             itemList.getItemStartIndex());

      return topicList;
   }

	private ICmTopic[] fetchTopics(QueryProfile qp)
		throws CollaborationException
	{
		 // getItems is the container base's query; the profile passed in already carries the topic
		 // class restriction from buildProfile.
		 IItem[] items = getItems(qp);
		 ICmTopic[] topics = new ICmTopic[items.length];
		 System.arraycopy(items, 0, topics, 0, items.length);
		 return topics;
	}

   public int getTopicCount()
      throws CollaborationException
   {
      // Read from the stored TOPIC_COUNT value; unlike the deep count, read failures propagate to
      // the caller.
      return getValueInternalInt(TOPIC_COUNT);
   }

   public int getDeepTopicCount()
      throws CollaborationException
   {
      // return a default of 0 if the value can't be read
      try {
         return getValueInternalInt(DEEP_TOPIC_COUNT);
      } catch (CollaborationException ce) {
         return 0;
      }
   }
   
   public boolean getMaskAuthor()
      throws CollaborationException
   {
      return getValueInternalBoolean(MASK_AUTHOR);
   }

   public void setMaskAuthor(boolean bMask)
      throws CollaborationException
   {
      setProperty(MASK_AUTHOR, bMask);
   }

   public IAttachment addAttachment(IAttachmentSource source)
      throws CollaborationException
   {
      // The forum must already have an id before an attachment can be added to it.
      checkHasID();
      // Uses the context's stub as it is, unlike getAttachments, which unwraps a ProfileProxyStub
      // first.
      return m_context.getStub().addAttachment(this, source);
   }

   public IAttachment getAttachment(int iIndex)
      throws CollaborationException
   {
      // Each call runs a fresh attachment query, so getAttachment and getAttachmentCount each cost
      // a full query.
      IAttachment[] attachments = getAttachments();
      // An index at or past the count, e.g. 3 when two attachments exist, returns null instead of
      // throwing.
      if (iIndex >= attachments.length)
         return null;

      return attachments[iIndex];
   }

   public int getAttachmentCount()
      throws CollaborationException
   {
      return getAttachments().length;
   }

   public IAttachment[] getAttachments()
      throws CollaborationException
   {
      Stub stub = m_context.getStub();
      // A profile proxy wraps another stub; unwrapping it lets the cast to CmStub apply to the
      // underlying stub.
      if (stub instanceof ProfileProxyStub)
         stub = ((ProfileProxyStub)stub).getUnderlyingStub();
      CmStub cmStub = (CmStub)stub;
      Restriction rest = Restriction.createValueRestriction(IItem.PARENT_ID,
                                                            Restriction.EQUAL,
                                                            getID());
      // Attachments are this forum's direct children of the attachment item class, fetched with
      // only their size and name keys.
      QueryProfile profile = new QueryProfile(rest,
                                              new Key[]{IAttachment.SIZE,
                                                        IAttachment.NAME});
      profile = buildProfile(profile, ICmAttachment.CLASS);
      IItem[] items = (IItem[])cmStub.getItems((ItemImpl)this, profile);
      IAttachment[] atts = new IAttachment[items.length];
      System.arraycopy(items, 0, atts, 0, items.length);
      return atts;
   }

   public IValue getProperty(Key key)
      throws CollaborationException
   {
      // The attachments property is not read from storage; it is built on each request from a live
      // attachment query.
      if (IAttachmentSupport.ATTACHMENTS.equals(key))
         return new ValueImpl(m_context, IAttachmentSupport.ATTACHMENTS, getAttachments());
      return super.getProperty(key);
   }

   public boolean hasAttachment()
      throws CollaborationException
   {
      // A missing HAS_ATTACHMENT property counts as false.
      return getProperty(HAS_ATTACHMENT) == null ?
         false :
         getProperty(HAS_ATTACHMENT).getBoolean();
   }

   public ICmForumCategory getParentForumCategory()
      throws CollaborationException
   {
      // The parent must be a forum category; any other parent type throws ClassCastException.
      return (ICmForumCategory)getParent();
   }

   public ICmForumCategory getParentForumCategory(FetchProfile profile)
      throws CollaborationException
   {
      return (ICmForumCategory)getParent(profile);
   }

	private ICmTopicList getDeepTopics(QueryProfile qp, 
                                      int iPageSize,
                                      int iPage)
		throws CollaborationException
	{
      // Sets depth -1 on the caller's own profile object before building, so the passed profile
      // keeps depth -1 afterwards.
      qp.setDepth(-1);
		// Only the topic class restriction is added here; no parent-id restriction is built, and
		// the forum itself is passed to getDeepItems.
		QueryProfile queryProfile = buildProfile(qp, ICmTopic.CLASS);

		SessionImpl session = (SessionImpl)getSession();
		CmStub stub = (CmStub)session.getStubInternal();

		// The stub's paged deep result is cast directly to ICmTopicList, so it must already be of
		// that type.
		ICmTopicList list = (ICmTopicList)stub.getDeepItems(this, queryProfile, iPageSize, iPage);
      return list;
   }

	private ICmTopic[] getDeepTopics(QueryProfile qp)
		throws CollaborationException
	{
      // Same depth rewrite on the caller's profile as in the paged variant.
      qp.setDepth(-1);
		QueryProfile queryProfile = buildProfile(qp, ICmTopic.CLASS);

		SessionImpl session = (SessionImpl)getSession();
		CmStub stub = (CmStub)session.getStubInternal();

		IItem[] deepItems = stub.getDeepItems(this, queryProfile);
      // Each deep item must be an ICmTopic or the typed copy throws ArrayStoreException.
      ICmTopic[] deepTopics = new ICmTopic[deepItems.length];
      System.arraycopy(deepItems, 0, deepTopics, 0, deepItems.length);
      return deepTopics;
	}

   //
   // ICmForumItem methods...just delegating to an instance of CmForumItemImpl
   //

   public String getAuthor()
      throws CollaborationException
   {
      return m_forumImpl.getAuthor();
   }

   public void setAuthor(String sAuthor)
      throws CollaborationException
   {
      m_forumImpl.setAuthor(sAuthor);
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

   public void setKeywords(String[] sKeywords)
      throws CollaborationException
   {
      m_forumImpl.setKeywords(sKeywords);
   }

   public ICmTopic addTopic(String sName)
      throws CollaborationException
   {
      return m_forumImpl.addTopic(sName);
   }

   public void setBody(String sBody, String sContentType)
      throws CollaborationException
   {
      m_forumImpl.setBody(sBody, sContentType);
   }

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

   /**
    * Both buildProfile overloads forward to the delegate so the forum's topic and attachment
    * queries use the delegate's way of composing profiles.
    */
   protected QueryProfile buildProfile(QueryProfile qp,
                                       ItemClass itemClass)
      throws CollaborationException
   {
      return m_forumImpl.buildProfile(qp, itemClass);
   }

   protected QueryProfile buildProfile(QueryProfile qp,
                                       ItemClass itemClass,
                                       Restriction[] additionalRestictions)
      throws CollaborationException
   {
      return m_forumImpl.buildProfile(qp, itemClass, additionalRestictions);
   }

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

	public String getDisplayName()
		throws RepositoryException
   {
      return m_forumImpl.getDisplayName();
	}

	public Icon getIcon()
	{
      return m_forumImpl.getIcon();
	}

	/**
	 * The delegate throws UnsupportedOperationException for all four folder-id methods.
	 */
	public ID getDestinationFolderId()
	{
      return m_forumImpl.getDestinationFolderId();
	}

	public void setDestinationFolderId(ID id)
	{
      m_forumImpl.setDestinationFolderId(id);
	}

	public ID getCurrentParentFolderId()
	{
      return m_forumImpl.getCurrentParentFolderId();
	}

	public void setCurrentParentFolderId(ID id)
	{
      m_forumImpl.setCurrentParentFolderId(id);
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
    * The delegate throws UnsupportedOperationException for both Value-based setProperty overloads.
    */
   public void setProperty(String propName, Value newValue)
   {
      m_forumImpl.setProperty(propName, newValue);
   }

   public void setProperty(String propName, Value[] newValues)
   {
      m_forumImpl.setProperty(propName, newValues);
   }

   public int hashCode()
   {
      // Objects from the full constructor use the container's hash; minimally built ones use their
      // icon's hash.
      if (!m_bMinimalInstantiation)
         return super.hashCode();

      return m_icon.hashCode();
   }

   public String toString()
   {
      if (!m_bMinimalInstantiation)
         return super.toString();

      // Builds a class-name@hex string from hashCode, which in this branch is the icon-based
      // value.
      StringBuffer buf = new StringBuffer();
      buf.append(getClass().getName());
      buf.append("@");
      buf.append(Integer.toHexString(hashCode()));
      return buf.toString();
   }
}
