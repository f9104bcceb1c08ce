/*
 * Carries the forum-level field logic that CmForumImpl delegates to. Author, body, keywords and
 * the author mask are read and written through a backing ItemImpl passed at construction, not
 * through this object's own inherited state. Repository attributes come from an optional Node
 * supplied via setNode, and each node-based getter returns null or false while no node is set.
 * buildProfile composes a query restriction from an item class, an existing profile and extra
 * restrictions, and addTopic builds a CmTopicImpl parented to the backing item. The folder-id
 * methods and the Value-based setProperty overloads throw UnsupportedOperationException.
 */
package com.evtavel.collab.beacm.impl;

import com.bea.apps.groupspace.content.CommunityContent;
import com.bea.apps.groupspace.icons.Icon;
import com.bea.content.AuthorizationException;
import com.bea.content.ID;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.Value;
import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachment;
import com.evtavel.collab.IAttachmentSource;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.Restriction;
import com.evtavel.collab.beacm.ICmForumItem;
import com.evtavel.collab.beacm.ICmTopic;
import com.evtavel.collab.beacm.log.Log;
import com.evtavel.collab.impl.ItemImpl;
import com.evtavel.collab.log.DefaultLogEntryPrototype;
import com.evtavel.collab.spi.Context;

import java.util.Calendar;
import java.util.Date;

/**
 * This class is to be used by CmForumImpl as a delegate for common methods.
 * None of the methods in this class are synchronized.
 */
public class CmForumItemImpl
   extends ItemImpl
   implements ICmForumItem
{
   //
   // private members
   //

   private static final long serialVersionUID = 1L;

   /**
    * Context given by the owner; used for topic construction, stub access and logging.
    */
   private Context m_context;

   /**
    * Backing item whose properties all the field getters and setters touch; CmForumImpl passes
    * itself here.
    */
   private ItemImpl m_item;

   /**
    * Null until setNode is called; not serialized because it is transient.
    */
   protected transient Node m_node = null;

   protected Icon m_icon = null;

   /**
    * Returned unchanged by getContentType; CmForumImpl supplies "FORUM".
    */
   protected String m_sContentType = null;

   //
   // constructors
   //

   public CmForumItemImpl(Context context,
                          ItemImpl item,
                          Icon icon,
                          String sLinkContentType)
   {
      m_context = context;
      m_item = item;
      m_icon = icon;
      m_sContentType = sLinkContentType;
   }

   //
   // ICmForumItem methods
   //

   public String getAuthor()
      throws CollaborationException
   {
      // Reads through the backing item's internal value lookup; the stored object must be a String
      // or the cast fails.
      return (String)m_item.getValueInternalObject(AUTHOR);
   }

   public void setAuthor(String sAuthor)
      throws CollaborationException
   {
      m_item.setProperty(AUTHOR, sAuthor);
   }

   public void setBody(String sBody, String sContentType)
      throws CollaborationException
   {
      // Two separate writes, body first and then its content type, so the two are stored as
      // independent properties.
      m_item.setProperty(BODY, sBody);
      m_item.setProperty(CONTENT_TYPE, sContentType);
   }

   public String getBody()
      throws CollaborationException
   {
      return (String)m_item.getValueInternalObject(BODY);
   }

   public String getBodyContentType()
      throws CollaborationException
   {
      return (String)m_item.getValueInternalObject(CONTENT_TYPE);
   }

   public Date getDateCreated()
      throws CollaborationException
   {
      return (Date)m_item.getValueInternalObject(DATE_CREATED);
   }

   public Date getDateLastModified()
      throws CollaborationException
   {
      return (Date)m_item.getValueInternalObject(DATE_LAST_MODIFIED);
   }

   public String[] getKeywords()
      throws CollaborationException
   {
      // The cast requires the stored keywords to be a String array.
      return (String[])m_item.getValueInternalObject(KEYWORDS);
   }

   public void setKeywords(String[] sKeywords)
      throws CollaborationException
   {
      m_item.setProperty(KEYWORDS, sKeywords);
   }

   protected QueryProfile buildProfile(QueryProfile oldProfile,
                                       ItemClass itemClass)
      throws CollaborationException
   {
      // Passing null extra restrictions keeps only the class and old-profile restrictions.
      return buildProfile(oldProfile, itemClass, null);
   }

   /**
    * 
    * @param oldProfile oldProfile
    * @param itemClass itemClass
    * @param additionalRestrictions assumption is that the restrictions have been
    * naively constructed and are not wrapped in a single restriction.
    * @return new QueryProfile
    * @throws CollaborationException e
    */
   protected QueryProfile buildProfile(QueryProfile oldProfile,
                                       ItemClass itemClass,
                                       Restriction[] additionalRestrictions)
      throws CollaborationException
   {
      // Worked example: with an old restriction R and extra restrictions [P], the class
      // restriction C is first ANDed with R, then placed at index 0 ahead of P and ANDed again,
      // giving AND(AND(C, R), P); with no R it gives AND(C, P).
      Restriction finalRestriction = null;
      Restriction restriction =
         Restriction.createValueRestriction(IItem.ITEM_CLASS,
                                            Restriction.EQUAL,
                                            itemClass.getInternalName());

      // A null old profile returns at once with only C and the class's default keys; any
      // additionalRestrictions are ignored in this case.
      if (oldProfile == null)
         return new QueryProfile(restriction, itemClass.getDefaultKeys());

      if (oldProfile.getRestriction() != null)
      {
         finalRestriction =
            Restriction.createAndRestriction(restriction,
                                             oldProfile.getRestriction());
      }
      else
      {
         finalRestriction = restriction;
      }

      if (additionalRestrictions != null)
      {
         // One slot longer than the extras so index 0 holds the restriction built so far; an empty
         // extras array still wraps that single restriction in an AND.
         Restriction[] newestRestrictions =
            new Restriction[additionalRestrictions.length + 1];

         newestRestrictions[0] = finalRestriction;
         System.arraycopy(additionalRestrictions,
                          0,
                          newestRestrictions,
                          1,
                          newestRestrictions.length - 1);

         finalRestriction =
            Restriction.createAndRestriction(newestRestrictions);
      }

      // Fetch profile, sort and depth come from the old profile, and start index and length are
      // copied next so paging settings survive the rebuild.
      QueryProfile profile =
         new QueryProfile(finalRestriction,
                          oldProfile.getFetchProfile(),
                          oldProfile.getSort(),
                          oldProfile.getDepth());
      profile.setStartIndex(oldProfile.getStartIndex());
      profile.setLength(oldProfile.getLength());

      return profile;
   }


	public ICmTopic addTopic(String sName)
      throws CollaborationException
   {
      // The backing item's root container must be a CmForumRootContainerImpl or this cast throws
      // ClassCastException.
      ICmTopic topic =
         new CmTopicImpl(m_context,
                         (CmForumRootContainerImpl)(m_item.getRootContainer()),
                         ICmTopic.CLASS);

      topic.setProperty(IContainer.NAME, sName);
      // Parent id is the forum's plain id, while FORUM_PARENT_ID below qualifies the same id with
      // the stub's repository name.
      topic.setProperty(IItem.PARENT_ID, m_item.getID());
      // The context's stub must be a CmStub to supply the repository name.
      String sRepoName = ((CmStub)m_context.getStub()).getRepositoryName();
      ID forumParentID = new ID(sRepoName, m_item.getID());
      topic.setProperty(ICmTopic.FORUM_PARENT_ID, forumParentID);
      // A new topic starts with no master topic.
      topic.setProperty(ICmTopic.MASTER_TOPIC_ID, null);
      return topic;
   }

	public int getTopicCount()
      throws CollaborationException
   {
      return 0;
   }

	public boolean getMaskAuthor()
      throws CollaborationException
   {
      Boolean maskAuthor = (Boolean)m_item.getValueInternalObject(MASK_AUTHOR);
      // A missing value counts as unmasked.
      return maskAuthor == null ? false : maskAuthor.booleanValue();
   }

	public void setMaskAuthor(boolean bMask)
      throws CollaborationException
   {
      m_item.setProperty(MASK_AUTHOR, bMask);
   }

	public IAttachment addAttachment(IAttachmentSource source)
      throws CollaborationException
   {
      return null;
   }


   //
   // ICmForumItem methods
   //

	public void setName(String sName)
      throws CollaborationException
   {
      m_item.setProperty(IContainer.NAME, sName);
   }

	public Node getNode()
	{
      return m_node;
   }

	public void setNode(Node node)
   {
      m_node = node;
	}

	public String getCreatedBy()
	{
      if (m_node == null)
         return null;
      return m_node.getCreatedBy();
	}

	public String getModifiedBy()
	{
      if (m_node == null)
         return null;
      return m_node.getModifiedBy();
	}

	public Calendar getCreatedDate()
	{
      if (m_node == null)
         return null;
      return m_node.getCreatedDate();
	}

	public Calendar getModifiedDate()
	{
      if (m_node == null)
         return null;
      return m_node.getModifiedDate();
	}

	public String getNodePath()
	{
      if (m_node == null)
         return null;
      return m_node.getPath();
	}

	public CommunityContent.NodeType getNodeType()
	{
      // Hierarchy is tested before content, and null is returned when there is no node or its type
      // matches neither.
      if (isHierarchyNode())
         return CommunityContent.NodeType.HIERARCHY;
      else if (isContentNode())
         return CommunityContent.NodeType.CONTENT;
      else
         return null;
	}

	public boolean isHierarchyNode()
	{
      if (m_node == null)
         return false;
      // 0 is the hierarchy node type
      return m_node.getType() == 0;
	}

	public boolean isContentNode()
	{
      if (m_node == null)
         return false;
      // 1 is the content node type
      return m_node.getType() == 1;
	}

	public ID getId()
	{
      if (m_node == null)
         return null;
      return m_node.getId();
	}

	public ID getParentId()
	{
      if (m_node == null)
         return null;
      return m_node.getParentId();
	}

	public String getContentType()
	{
      return m_sContentType;
	}

	public String getName()
	{
      try
      {
         return (String)m_item.getValueInternalObject(IContainer.NAME);
      }
      catch (CollaborationException ce)
      {
         // Failures are logged and reported as a null name rather than thrown.
         m_context.getLogger().log(ce, CmLogEntryPrototype.TOPICIMPL_GET_TOPIC_NAME_EXCEPTION);
         return null;
      }
	}

	public String getDisplayName()
		throws RepositoryException
   {
      if (m_node == null)
         return null;

      // The node property name is the NAME key id with every ':' turned into '-', e.g. "cm:name"
      // becomes "cm-name".
      String sPropertyName = escapeProperty(IContainer.NAME.getID());
      Property prop = getNodeProperty(sPropertyName);
      // A missing property or a missing value both yield null.
      com.bea.content.Value val = prop == null ? null : prop.getValue();
      return val == null ? null : val.getStringValue();
   }

   public Icon getIcon()
   {
      return m_icon;
   }

	public ID getDestinationFolderId()
	{
      throw new UnsupportedOperationException();
	}

	public void setDestinationFolderId(ID id)
	{
      throw new UnsupportedOperationException();
	}

	public ID getCurrentParentFolderId()
	{
      throw new UnsupportedOperationException();
	}

	public void setCurrentParentFolderId(ID id)
	{
      throw new UnsupportedOperationException();
	}

	public Property[] getNodeProperties()
	{
      if (m_node == null)
         return null;

      try
      {
         return m_node.getProperties();
      }
      catch (AuthorizationException ae)
      {
         // An authorization failure is logged at debug level and reported as null, the same result
         // as having no node.
         Log.getLogger().log(ae, DefaultLogEntryPrototype.DEFAULT_DEBUG);
      }

      return null;
	}

	public Property getNodeProperty(String pname)
	{
      if (m_node == null)
         return null;

      try
      {
         // Lookup goes through CmUtility with the name unchanged; getDisplayName escapes it before
         // calling.
         return CmUtility.getNodeProperty(m_node, pname);
      }
      catch (AuthorizationException ae)
      {
         Log.getLogger().log(ae, DefaultLogEntryPrototype.DEFAULT_DEBUG);
      }

      return null;
	}

   public void setProperty(String propName, Value newValue)
   {
      throw new UnsupportedOperationException();
   }

   public void setProperty(String propName, Value[] newValues)
   {
      throw new UnsupportedOperationException();
   }

   public static String escapeProperty(String sName)
   {
      // Replaces every colon, not just the first; a null name throws NullPointerException.
      return sName.replace(':','-');
   }
}
