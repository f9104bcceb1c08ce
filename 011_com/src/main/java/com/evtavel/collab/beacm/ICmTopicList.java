package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItemList;

/**
 * A CM Topic list is a generic list of CM Topics.
 * Methods are provided for obtaining the items as an
 * array or an Iterator. QueryProfiles can be applied
 * to methods to affect the output.
 */
public interface ICmTopicList extends IItemList
{
   /**
    *  Get the topic list as an array of {@link ICmTopic ICMTopic} objects.
    *  Only available when fetched objects are stored in transient storage.
    *  Returns <code>null</code> if no objects match the query.
    *  @return Array of ICMTopic objects or null if the query was empty
    *  @exception CollaborationException on failure
    */
   ICmTopic[] getTopics() 
   throws CollaborationException;
}
