/*
 * Converts collaboration-layer forum categories, forums and topics into the portlet's Category,
 * Forum and Topic objects. Each convert method receives a Key[] naming which properties to copy,
 * and most properties are copied only when containsKey finds their key in that array; the key-set
 * constants below are ready-made choices for that argument. convertForumItem copies the properties
 * common to all three kinds, and convertCategory, convertForum and convertTopic each call it
 * before adding their own fields. convertForums and convertTopics convert whole arrays;
 * convertTopics can also link child topics to parents and reorder the result by a list of IDs.
 */
package portlets.collaboration.discussion.provider;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IAttachmentSupport;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumItem;
import com.evtavel.collab.beacm.ICmRelatedContent;
import com.evtavel.collab.beacm.ICmTopic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import portlets.collaboration.common.AttachmentInfo;
import portlets.collaboration.common.ItemType;
import portlets.collaboration.common.log.Log;
import portlets.collaboration.common.log.PortletLogPrototype;
import portlets.collaboration.common.provider.CollabDelegate;
import portlets.collaboration.discussion.Category;
import portlets.collaboration.discussion.Forum;
import portlets.collaboration.discussion.ForumItem;
import portlets.collaboration.discussion.Topic;

public class
DiscussionDelegate
    extends CollabDelegate
{
	/**
	 * Summary key set for categories; passing it as keys copies name, author, mask flag, forum
	 * count and both dates, but not body or keywords.
	 */
	public  static final Key[]  PROPS_COLLAB_BEACM_CATEGORY_KEYS			= {
	    																		IItem.ID,
	    																		IContainer.NAME,
	    																		ICmForumCategory.FORUM_COUNT,
	    																		ICmForumCategory.AUTHOR,
	    																		ICmForumCategory.MASK_AUTHOR,
	    																		ICmForumItem.DATE_LAST_MODIFIED,
	    																		ICmForumItem.DATE_CREATED} ;

	/**
	 * Detailed category set: adds body, keywords, content type and link, but lists neither date
	 * key, so dates stay unset when converting with it.
	 */
	public  static final Key[]	PROPS_COLLAB_BEACM_CATEGORY_KEYS_DETAILED	= {
	    																		IItem.ID,
	    																		IContainer.NAME,
	    																		ICmForumCategory.FORUM_COUNT,
	    																		ICmForumCategory.AUTHOR,
	    																		ICmForumCategory.BODY,
	    																		ICmForumCategory.KEYWORDS,
	    																		ICmForumCategory.MASK_AUTHOR,
	    																		ICmForumItem.CONTENT_TYPE,
	    																		ICmRelatedContent.LINK} ;

	/**
	 * Lighter forum key set: no dates, body or keywords are copied with it.
	 */
	public  static final Key[]  PROPS_COLLAB_BEACM_FORUM_ITEM_KEYS			= { IItem.ID, IItem.PARENT_ID, IContainer.NAME, IContainer.HAS_SUBCONTAINERS, ICmForum.TOPIC_COUNT, ICmForum.DEEP_TOPIC_COUNT, ICmForumItem.AUTHOR, IAttachmentSupport.HAS_ATTACHMENT} ;
	
	public  static final Key[]	PROPS_COLLAB_BEACM_FORUM_KEYS				= { IItem.ID, IItem.PARENT_ID, IContainer.NAME, IContainer.HAS_SUBCONTAINERS, ICmForum.TOPIC_COUNT, ICmForum.DEEP_TOPIC_COUNT,	ICmForumItem.AUTHOR, ICmForumItem.DATE_CREATED, ICmForumItem.DATE_LAST_MODIFIED, ICmForumItem.KEYWORDS, ICmForum.MASK_AUTHOR, ICmForumItem.BODY, IAttachmentSupport.HAS_ATTACHMENT, ICmRelatedContent.LINK, ICmTopic.FORUM_PARENT_ID} ;

	public  static final Key[]	PROPS_COLLAB_BEACM_FORUM_KEYS_DETAILED		= { IItem.ID, IContainer.NAME, IContainer.HAS_SUBCONTAINERS, ICmForumItem.AUTHOR, ICmForumItem.DATE_CREATED, ICmForumItem.KEYWORDS, ICmForumItem.DATE_LAST_MODIFIED, ICmForumItem.BODY, ICmForum.TOPIC_COUNT, ICmForum.DEEP_TOPIC_COUNT, ICmForum.ATTACHMENTS, ICmForum.MASK_AUTHOR, ICmForum.PARENT_ID, ICmForum.ATTACHMENT_COUNT, IAttachmentSupport.HAS_ATTACHMENT, ICmForumItem.CONTENT_TYPE} ;

	/**
	 * Topic key set used for lists: it lists FORUM_PARENT_ID, which convertTopic needs before it
	 * can fill parentForumID.
	 */
	public  static final Key[]	PROPS_COLLAB_BEACM_TOPIC_KEYS				= { IItem.ID, IItem.PARENT_ID, ICmForumItem.AUTHOR, ICmForumItem.MASK_AUTHOR, ICmForumItem.DATE_CREATED, ICmForumItem.DATE_LAST_MODIFIED, ICmForumItem.KEYWORDS,	ICmTopic.TOPIC_COUNT, ICmTopic.DEEP_TOPIC_COUNT, IContainer.NAME, ICmTopic.FORUM_PARENT_ID, IAttachmentSupport.HAS_ATTACHMENT, ICmForumItem.BODY, ICmTopic.MASTER_TOPIC_ID, ICmRelatedContent.LINK} ;

	public  static final Key[]	PROPS_COLLAB_BEACM_TOPIC_KEYS_DETAILED		= { IItem.ID, IItem.PARENT_ID, ICmForumItem.AUTHOR, ICmTopic.AUTHOR, ICmForumItem.MASK_AUTHOR, ICmTopic.MASK_AUTHOR, ICmTopic.AUTHOR, ICmForumItem.DATE_CREATED, ICmForumItem.DATE_LAST_MODIFIED, ICmForumItem.KEYWORDS, ICmForumItem.CONTENT_TYPE, ICmForumItem.BODY, ICmTopic.TOPIC_COUNT, ICmTopic.DEEP_TOPIC_COUNT, ICmTopic.ATTACHMENTS, ICmTopic.FORUM_PARENT_ID, IContainer.NAME, ICmTopic.ATTACHMENTS, ICmTopic.MASTER_TOPIC_ID, IAttachmentSupport.HAS_ATTACHMENT, ICmForumItem.CONTENT_TYPE, ICmRelatedContent.LINK} ;

	/**
	 * constructs an ICmForumCategory[] from an IItemList of categories.
	 *
	 * @param categories
	 * @param request
	 * @param keys
	 * @param locale
	 * @return
	 * @throws CollaborationException
	 */
	public static ICmForumCategory[]
	convertCategories(
			IItemList categories
            , HttpServletRequest request
			, Key[]	keys
			, Locale locale
	) throws CollaborationException
	{
		// A null list yields an empty array instead of an exception.
		if( null == categories)
			return( new ICmForumCategory[0]) ;

		int iLength = categories.getItemCount() ;

		IItem[] catItems = categories.getItems() ;

		// The array is sized from getItems() while the loop stops at getItemCount(); this assumes
		// the two agree, and any slots past the count stay null.
		ICmForumCategory[] cats = new ICmForumCategory[catItems.length] ;

		for (int i=0; i < iLength; i++)
		{
			// Every item must really be an ICmForumCategory, otherwise the cast throws
			// ClassCastException.
			cats[i] = (ICmForumCategory)catItems[i];
		}

		return( cats) ;
	}

	/**
	 * constructs a portlet Category object from an ICmForumCategory object.
	 * @param category
	 * @param request
	 * @param keys
	 * @param locale
	 * @return
	 * @throws CollaborationException
	 */
	public static Category
	convertCategory(
		ICmForumCategory category
		, HttpServletRequest request
		, Key[] keys
		, Locale locale
	)
	    throws CollaborationException
	{
		Category portletCategory = new Category( category.getID()) ;

		// Flags are set before convertForumItem runs so the shared copy can override them; a
		// category holds subcontainers, not items.
		portletCategory.setHasAttachment( false) ;

		portletCategory.setHoldsItems( false) ;
		portletCategory.setHoldsSubcontainers( true) ;
		// Default only: convertForumItem replaces it with the real value when keys contain
		// ICmForumItem.MASK_AUTHOR.
		portletCategory.setMaskAuthor( false) ;

		convertForumItem( portletCategory, category, request, keys, locale) ;

		portletCategory.setParentID( category.getParentID()) ;

		portletCategory.setItemType( ItemType.CATEGORY) ;

		// Forum count is copied only on request, whereas item count, parent ID and links below are
		// copied whatever keys hold.
		if( containsKey( keys, ICmForumCategory.FORUM_COUNT))
			portletCategory.setForumCount( category.getForumCount()) ;

		portletCategory.setItemCount( category.getItemCount());

		portletCategory.setParentID( category.getParentID());

		portletCategory.setLinks( category.getLinks());

		return( portletCategory);
	}

	/**
	 * utility - called to convert a collab Forum item to a portlet ForumItem object.
	 * @param forumItem
	 * @param collabForumItem
	 * @param request
	 * @param keys
	 * @param locale
	 */
	private static ForumItem
	convertForumItem(
		ForumItem   forumItem
		, ICmForumItem collabForumItem
        , HttpServletRequest request
        , Key[] keys
        , Locale locale
    ) throws CollaborationException
	{
		// A property whose key is absent is left untouched, so the target keeps whatever value it
		// had.
		if( containsKey( keys, IContainer.NAME))
			forumItem.setName( collabForumItem.getName()) ;

		if( containsKey( keys, ICmForumItem.AUTHOR))
			forumItem.setAuthor( collabForumItem.getAuthor()) ;

		// Keywords are joined with ";" and no trailing separator; for {"java","web"} the loop
		// builds "java" then "java;web". A null or empty array leaves keywords unset.
		if( containsKey( keys, ICmForumItem.KEYWORDS))
		{
			if( null != collabForumItem.getKeywords())
			{
				String  sKeywords = "" ;
				String  keywords[];

				keywords = collabForumItem.getKeywords();
				if (keywords != null && keywords.length > 0)
				{
					for( int i=0; i < keywords.length; i++)
					{
						if( i > 0)
							sKeywords += ";" ;

						sKeywords += keywords[i];
					}

					forumItem.setKeywords( sKeywords) ;
				}
			}
		}

		if( containsKey( keys, ICmForumItem.DATE_LAST_MODIFIED))
			forumItem.setDateLastModified( collabForumItem.getDateLastModified()) ;

		if( containsKey( keys, ICmForumItem.DATE_CREATED))
			forumItem.setDateCreated( collabForumItem.getDateCreated()) ;

		if( containsKey( keys, ICmForumItem.BODY))
			forumItem.setBodyText( collabForumItem.getBody()) ;

		if( containsKey( keys, ICmForumItem.CONTENT_TYPE))
		{
			// Logs the body content type at debug level on every call that requests CONTENT_TYPE.
			Log.getLogger().log(PortletLogPrototype.DEV_DEBUG, "collabForumItem.getContentType(): " + collabForumItem.getBodyContentType()) ;
			forumItem.setContentType( collabForumItem.getBodyContentType()) ;
		}

		if( containsKey( keys, ICmForumItem.MASK_AUTHOR))
			forumItem.setMaskAuthor( collabForumItem.getMaskAuthor()) ;

		// Returns the same object it was given; callers here ignore the return value and use their
		// own reference.
		return( forumItem) ;
	}

	/**
	 * constructs a portlet forum object from a collab forum object.
	 *
	 * @param forum
	 * @param request
	 * @param keys
	 * @param locale
	 * @return
	 * @throws CollaborationException
	 */
	public static Forum
	convertForum(
		ICmForum forum
		, HttpServletRequest request
        , Key[] keys
        , Locale locale
    ) throws CollaborationException
	{
		// The forum is first filled with the shared properties, then marked as a container that
		// holds items but no subcontainers.
		Forum portletForum = new Forum( forum.getID()) ;

		/*
		 * convert the common forum item properties
		 */
		convertForumItem( portletForum, forum, request, keys, locale) ;

		// Parent ID is set unconditionally here, so the keyed copy below only repeats it.
		portletForum.setParentID( forum.getParentID()) ;

		portletForum.setItemType( ItemType.FORUM) ;
		portletForum.setHoldsItems( true) ;
		portletForum.setHoldsSubcontainers( false) ;
		if( containsKey( keys, ICmForum.TOPIC_COUNT))
		{
			portletForum.setTopicCount( forum.getTopicCount()) ;
		}

		if( containsKey( keys, ICmForum.DEEP_TOPIC_COUNT))
			portletForum.setDeepTopicCount( forum.getDeepTopicCount()) ;

		if( containsKey( keys, ICmForum.PARENT_ID))
			portletForum.setParentID( forum.getParentID()) ;

		// forum has attachments?
		if( containsKey( keys, IAttachmentSupport.HAS_ATTACHMENT))
			portletForum.setHasAttachment( forum.hasAttachment()) ;

		// attachments count
		if( containsKey( keys, IAttachmentSupport.ATTACHMENTS))
		{
			// The count is set even when the forum is not IAttachmentSupport; in that case the
			// info array stays empty rather than null.
			portletForum.setAttachmentCount( forum.getAttachmentCount()) ;

			AttachmentInfo[] attachmentInfo = new AttachmentInfo[0] ;

			// Only IAttachmentSupport instances expose getAttachments(), so other forums keep the
			// empty array.
			if( forum instanceof IAttachmentSupport)
				attachmentInfo = convertAttachmentInfoArray( forum.getID(), ((IAttachmentSupport)forum).getAttachments()) ;

			portletForum.setAttachmentInfoArray( attachmentInfo) ;
		}
		
		// Links are copied whatever keys hold.
		portletForum.setLinks( forum.getLinks()) ;

		return( portletForum);
	}

	/**
	 * constructs a portlet Topic object from a collab topic.
	 *
	 * @param topic
	 * @param request
	 * @param keys
	 * @param locale
	 * @return
	 * @throws CollaborationException
	 */
	public static Topic
	convertTopic(
		ICmTopic topic
		, HttpServletRequest request
        , Key[] keys
        , Locale locale
    ) throws CollaborationException
	{
		// Like convertForum, the shared copy runs first, then topic-specific fields are added only
		// when their keys are requested.
		Topic portletTopic = new Topic( topic.getID()) ;

		/*
		 * convert the common forum item properties
		 */
		convertForumItem( portletTopic, topic, request, keys, locale) ;

		portletTopic.setItemType( ItemType.TOPIC) ;
		portletTopic.setHoldsItems( true) ;
		portletTopic.setHoldsSubcontainers( false) ;

		if( containsKey( keys, ICmTopic.DEEP_TOPIC_COUNT))
			portletTopic.setDeepTopicCount( topic.getDeepTopicCount()) ;

		if( containsKey( keys, ICmTopic.PARENT_ID))
			portletTopic.setParentID( topic.getParentID()) ;

		if( containsKey( keys, ICmTopic.FORUM_PARENT_ID))
		{
			String sParentForumID = topic.getParentForumID() ;

			portletTopic.setParentForumID( sParentForumID) ;

			// parentTopicID is set only when both keys are present and the topic's parent is not
			// its forum. Example: parent "T1", forum "F1" gives parentTopicID "T1", a reply nested
			// under another topic; parent "F1" leaves it unset, a top-level topic of the forum.
			if( containsKey( keys, ICmTopic.PARENT_ID))
			{
				if( null != portletTopic.getParentID())
					if( false == portletTopic.getParentID().equals( sParentForumID))
						portletTopic.setParentTopicID( topic.getParentID()) ;
			}
		}

		if( containsKey( keys, ICmTopic.TOPIC_COUNT))
			portletTopic.setTopicCount( topic.getTopicCount()) ;

		// topic has attachments?
		if( containsKey( keys, IAttachmentSupport.HAS_ATTACHMENT))
			portletTopic.setHasAttachment( topic.hasAttachment()) ;

		// attachments count
		if( containsKey( keys, IAttachmentSupport.ATTACHMENTS))
			portletTopic.setAttachmentCount( topic.getAttachmentCount());

		// attachments count
		if( containsKey( keys, IAttachmentSupport.ATTACHMENTS))
		{
			portletTopic.setAttachmentCount( topic.getAttachmentCount()) ;

			// Defaults to an empty array so setAttachmentInfoArray never receives null; only
			// IAttachmentSupport topics get real attachment info.
			AttachmentInfo[] attachmentInfo = new AttachmentInfo[0] ;

			if( topic instanceof IAttachmentSupport)
				attachmentInfo = convertAttachmentInfoArray( topic.getID(), ((IAttachmentSupport)topic).getAttachments()) ;

			portletTopic.setAttachmentInfoArray( attachmentInfo) ;
		}
		
		// Links are copied whatever keys hold.
		portletTopic.setLinks( topic.getLinks()) ;

		return( portletTopic) ;
	}

	/**
	 * constructs an array of portlet object from an array of collab objects.
	 * @param forums
	 * @param request
	 * @param keys
	 * @param locale
	 * @return
	 * @throws CollaborationException
	 */
	public static Forum[]
	convertForums(
		ICmForum[] forums
		, HttpServletRequest request
		, Key[] keys
		, Locale locale
	) throws CollaborationException
	{
		// A null array yields an empty array; otherwise the output matches the input one-to-one
		// and in the same order.
		if( null == forums)
			return( new Forum[0]) ;

		int iLength = forums.length ;

		Forum[] portletForums = new Forum[iLength] ;

		for( int i=0; i < iLength; i++)
			portletForums[i] = convertForum( forums[i], request, keys, locale) ;

		return( portletForums) ;
	}

	/**
	 * constructs an array of topics from an array of collab topics.
	 * @param topics
	 * @param parentTopic
	 * @param orderByIDArray
	 * @param request
	 * @param keys
	 * @param locale
	 * @return
	 * @throws CollaborationException
	 */
	public static Topic[]
	convertTopics(
		ICmTopic[] topics
		, Topic parentTopic
		, String[] orderByIDArray
		, HttpServletRequest request
		, Key[] keys
		, Locale locale
	) throws CollaborationException
	{
		// A null topic array yields an empty array.
		if( null == topics)
			return( new Topic[0]) ;

		int     iLength = topics.length ;
		Topic[] portletTopics = new Topic[iLength] ;
		Map<String, Topic>     map = null ;

		// load current portlet topics into a map so they can be manipulated -- hierarchy and sort
		if( (null == map) || ( (null != orderByIDArray) && (orderByIDArray.length > 0)))
		{
			map = new HashMap<String, Topic>() ;
		}

		// The parent is seeded into the map so first-level children can find it during linking.
		if( null != parentTopic)
		{
			map.put( parentTopic.getID(), parentTopic) ;
		}

		// Each converted topic is indexed by ID; if two topics share an ID, the later one replaces
		// the earlier in the map, though both stay in portletTopics.
		for( int i=0; i < iLength; i++)
		{
			Topic currentPortletTopic = convertTopic( topics[i], request, keys, locale) ;

			portletTopics[i] = currentPortletTopic ;

			if (null != map) {
			    map.put( currentPortletTopic.getID(), currentPortletTopic);
			}
		}

		// first check for parents
		if( (null != map) && (false == map.isEmpty()) && (null != parentTopic))
		{
			for( Topic currentPortletTopic : portletTopics)
			{
				Topic  currentParentPortletTopic ;
				String sParentTopicID ;

				// see if the current topic has a parent ID into which it may be placed
				sParentTopicID = map.get( currentPortletTopic.getID()).getParentTopicID() ;
				currentParentPortletTopic = map.get( sParentTopicID) ;

				// place child into parent topic
				if( null != currentParentPortletTopic)
				{
					currentPortletTopic.setParentTopic( currentParentPortletTopic) ;
				}
			}

			// remove the top-most parent
			map.remove( parentTopic.getID()) ;
		}

		// then apply the requested sort order
		if( (null != map) && (false == map.isEmpty()) && (null != orderByIDArray) && (orderByIDArray.length > 0))
		{
			ArrayList<Topic>  topicList = new ArrayList<Topic>() ;
			String      sCurrentID ;
			Topic       currentTopic ;
			int         iArrayLength ;


			iArrayLength = orderByIDArray.length ;

			for( int i=0; i < iArrayLength; i++)
			{
				sCurrentID   = orderByIDArray[i] ;
				currentTopic = map.get( sCurrentID) ;

				if (currentTopic != null)
				{
				    topicList.add(currentTopic);
				}
			}

			// If no requested ID matched, the topics keep their conversion order instead of
			// becoming an empty array.
			if( topicList.size() > 0)
			{
				portletTopics = new Topic[topicList.size()] ;
				portletTopics = topicList.toArray( portletTopics) ;
			}
		}

		return( portletTopics) ;
	}

}
