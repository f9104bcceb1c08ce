package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.Key;

/**
 * Shared interface providing support for topics and replies.
 */
public interface ICmTopicSupport extends ICmForumItem, ICmItem
{
    /**
     * {@link Key} for {@link #DEEP_TOPIC_COUNT}. 
     */
   public static final int KEYID_DEEP_TOPIC_COUNT = 184569861;
   
   /**
    * {@link Key} for {@link #TOPIC_COUNT}. 
    */
   public static final int KEYID_TOPIC_COUNT = 184553480;
   
   /**
    * length of the deep topics array items = number of levels
    * being equal to the number of collapsed topics by that level.
    * Values exist for all levels up to the deepest in the thread
    * and each value is a count for the leaf nodes on the path
    * of the previous lesser value.
    */
   public static final Key DEEP_TOPIC_COUNT =
      new Key ("beacm:topic_support:deep_topic_count", Key.VALUE_INTEGER, false, KEYID_DEEP_TOPIC_COUNT);
   
   /**
    * Child topic count (replies).
    */
   public static final Key TOPIC_COUNT =
      new Key ("beacm:topic_support:topic_count", Key.VALUE_INTEGER, false, KEYID_TOPIC_COUNT);


   /**
    * Add subtopic to this topic. Must be a master topic.
    * <p>
    * Note: Subject is handled like a regular Item key.
    *
    * @param subject Topic entry subject
    * @return Created topic entry
    *
    * @throws CollaborationException on failure to createFolder reply.
    */
   ICmTopic addTopic (String subject)
   throws CollaborationException;

  /**
    * Sum of all children topics below this topic and its children.
    * @return Deep topic count
    * @exception CollaborationException on error
    */
   int getDeepTopicCount()
   throws CollaborationException;
   
    /**
    * Return number of child topics (aka replies).
    * @return Replies count
    * @exception CollaborationException on error
*/
   int getTopicCount()
   throws CollaborationException;
   
}
