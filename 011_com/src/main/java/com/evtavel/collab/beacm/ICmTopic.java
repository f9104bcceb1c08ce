package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.ItemClass;
import com.evtavel.collab.Key;
import com.evtavel.collab.QueryProfile;
import com.evtavel.collab.beacm.impl.CmTopicImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * CM Forum topic.
 * <br>
 * <B>Extends:</B>{@link IItem}, {@link ICmTopicSupport}, {@link ICmRelatedContent}<BR>
 * <B>Contained by:</B>{@link ICmForum}, {@link ICmTopic}, {@link ICmForumContainer}<BR>
 * <B>Contains:</B>{@link ICmTopic}, {@link ICmAttachment}
 */
public interface ICmTopic extends IItem, ICmTopicSupport, ICmRelatedContent
{
    /**
     * {@link Key} for {@link #FORUM_PARENT_ID}. 
     */
   public static final int KEYID_FORUM_PARENT_ID = 184565761;
   
   /**
    * {@link Key} for {@link #MASTER_TOPIC_ID}. 
    */
   public static final int KEYID_MASTER_TOPIC_ID = KEYID_FORUM_PARENT_ID + 1;
   
   /**
    * ID of the parent forum the topic belongs to.
    */
   public static final Key FORUM_PARENT_ID =
      new Key ("beacm:topic:forum_parent_id", Key.VALUE_SERIALIZABLE, false, KEYID_FORUM_PARENT_ID);

   /**
    * ID of the master topic (thread starter) of a topic tree.
    */
   public static final Key MASTER_TOPIC_ID =
      new Key ("beacm:topic:master_topic_id", Key.VALUE_SERIALIZABLE, false, KEYID_MASTER_TOPIC_ID);
 
   /**
    * Item class for topics.<p>
    * 
    * Defines the keys supported by topics.
    */
   public static final ItemClass CLASS = ItemClassFactory.
      createItemClass ("forums.topic", 
                       IItem.CLASS,
                       new Key[]
                       {
                          TOPIC_COUNT,
                          DEEP_TOPIC_COUNT,
                          MASK_AUTHOR,
                          DATE_CREATED,
                          DATE_LAST_MODIFIED,
                          AUTHOR,
                          BODY,
                          MASTER_TOPIC_ID,
                          FORUM_PARENT_ID,
                          CONTENT_TYPE,
                          HAS_ATTACHMENT,
                          ATTACHMENT_COUNT,
                          LINK,
                          KEYWORDS,
                          IContainer.NAME,
                       },
                       CmTopicImpl.class,
                       IItem.CLASS.getInternalName());

   /**
    * Minimum keys to use in custom requests to return basic topic data.
    */
   public static final Key[] MINIMUM_TOPIC_KEYS = {
                                                   ID,
                                                   PARENT_ID,
                                                   IContainer.NAME,
                                                   TOPIC_COUNT,
                                                   DEEP_TOPIC_COUNT,
                                                   FORUM_PARENT_ID,
                                                   MASTER_TOPIC_ID,
                                                   CONTENT_TYPE,
                                                   HAS_ATTACHMENT,
                                                   ATTACHMENT_COUNT,
                                                };
   
   /**
    * Parent topic of this topic. Only available if
    * the current user has VIEW access to the parent container.   
    * @return Parent topic
    * @exception CollaborationException on error
    */
    ICmTopic getParentTopic()
    throws CollaborationException;
    
    /**
     * Parent topic of this topic. Only available if
     * the current user has VIEW access to the parent container.
     * @param fp Fetch profile of the requested object
     * @return Parent topic
     * @exception CollaborationException on error
     */
    ICmTopic getParentTopic (FetchProfile fp)
    throws CollaborationException;
    
    /**
     * Returns the ID of the parent forum.
     * @return Parent forum ID
     * @exception CollaborationException on error
     */
    String getParentForumID()
    throws CollaborationException;
    
    /**
     * Returns the parent forum.
     * @return Parent forum
     * @exception CollaborationException on error
     */
    ICmForum getParentForum()
    throws CollaborationException;

    /**
     * Returns the parent forum.
     * @param fp Fetch profile used during forum retrieval
     * @return Parent forum
     * @exception CollaborationException on error
     */
    ICmForum getParentForum (FetchProfile fp)
    throws CollaborationException;


   /**
    * Get topics from this topic.
    * Will only return topics to which the current user has view permissions.
    * Use with {@link ICmTopic#MINIMUM_TOPIC_KEYS} to return subset of keys.
    * @return Topics
    * @throws CollaborationException on failure to obtain topics
    */
   ICmTopic[] getTopics()
   throws CollaborationException;
   
   /**
    * Get topics from this topic.
    * Use with a QueryProfile to keep the amount of information returned
    * for a request to a minimum.<br>
    * Will only return topics to which the current user has view permissions. 
    * @param qp Query profile with keys and sort order defined
    * @return Topics
    * @throws CollaborationException on failure to obtain topics
    */
   ICmTopic[] getTopics (QueryProfile qp)
   throws CollaborationException;
   
   /**
    * Return a section of topics from this topic.
    * Use with a QueryProfile to keep the amount of information returned
    * for a request to a minimum.<br>
    * Will only return topics to which the current user has view permissions. 
    * Results must be stored in transient storage.
    * @param first Zero-base index of first topic to return
    * @param count Number of topics to return
    * @param qp Query profile with keys and sort order defined
    * @return Topics
    * @throws CollaborationException on failure to obtain topics
    */
   ICmTopicList getTopics (QueryProfile qp, int first, int count)
   throws CollaborationException;

   
   /**
    * Create a reply to this topic.
    * Properties can be set, but are not persisted until saved.
    * <br>
    * <b>Note:</b> If attachments are added, you may need to re-read the item
    * after save to set the hasAttachment property.
    * <br><br>
    * Returns null if the current user does not have CREATE access on this object.
    * Use {@link #addTopic} when structure coherency must be maintained in 
    * the presence of delimiters within the topic subject text.
    * @return topic reply
    * @throws CollaborationException on failure to create topic reply
    */
   ICmTopic reply()
   throws CollaborationException;
   
   /**
    * Get the ID of the Topic that starts a threaded forum structure.
    * Returns <code>null</code> if this topic is the master topic.
    * @return Master topic id
    * @exception CollaborationException on error
    */
   String getMasterTopicID()
   throws CollaborationException;
}
