/*
 * Declares the discussion forum type. Its container class, forums.forum, is built by
 * ItemClassFactory under IContainer.CLASS, uses CmForumImpl as its implementation and has
 * ICmTopic.CLASS as its child item class. The key array combines the topic counts with the
 * forum-item fields and the attachment fields. MINIMUM_FORUM_KEYS is a smaller set of keys for
 * fetching a forum: identity, parent, name, counts, content type and attachment state. Topics are
 * read as arrays or as a paged ICmTopicList, and the parent category can be fetched with or
 * without a FetchProfile.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.IItem;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmForumImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A discussion forum. A forum can contain topics and attachments.
 *
 * @see com.evtavel.collab.IContainer
 * @see com.evtavel.collab.beacm.ICmTopicSupport
 *
*/
public interface ICmForum extends ICmForumItem, IContainer, ICmTopicSupport, ICmRelatedContent
{
    /** The container class that defines this type of container. */
    public static final ContainerClass CLASS =
            ItemClassFactory.createContainerClass("forums.forum",
                    IContainer.CLASS, 
                    new Key[] {
                    TOPIC_COUNT,
                    DEEP_TOPIC_COUNT,
                    MASK_AUTHOR,
                    AUTHOR,
                    DATE_CREATED,
                    BODY,
                    DATE_LAST_MODIFIED,
                    KEYWORDS,
                    CONTENT_TYPE,
                    LINK,
                    HAS_ATTACHMENT,
                    ATTACHMENT_COUNT
                    },
                    CmForumImpl.class,
                    ICmTopic.CLASS,
                    "container");                                   //name of the fetch profile for child objects

    // Minimal key set for fetching a forum.
    public static final Key[] MINIMUM_FORUM_KEYS = {
        IItem.ID,
        IContainer.CONTAINER_CLASS,
        IContainer.PARENT_ID,
        IContainer.NAME,
        ICmForum.TOPIC_COUNT,
        ICmForum.DEEP_TOPIC_COUNT,
        ICmForumItem.CONTENT_TYPE,
        ICmForum.HAS_ATTACHMENT,
        ICmForum.ATTACHMENT_COUNT
    };

    /**
     * The first two overloads return arrays; the third adds msStart and msEnd and returns an
     * ICmTopicList instead.
     */
    public com.evtavel.collab.beacm.ICmTopic[] getTopics() throws CollaborationException;
    public com.evtavel.collab.beacm.ICmTopic[] getTopics(com.evtavel.collab.QueryProfile queryProfile) throws CollaborationException;
    public com.evtavel.collab.beacm.ICmTopicList getTopics(com.evtavel.collab.QueryProfile queryProfile, int msStart, int msEnd) throws CollaborationException;
    /**
     * The name marks a deep count, separate from TOPIC_COUNT; the key array and MINIMUM_FORUM_KEYS
     * carry both.
     */
    public int getDeepTopicCount() throws CollaborationException;

    /**
     * The overload that takes a FetchProfile lets the caller choose which keys of the parent
     * category are populated.
     */
    public com.evtavel.collab.beacm.ICmForumCategory getParentForumCategory() throws CollaborationException;
    public com.evtavel.collab.beacm.ICmForumCategory getParentForumCategory(FetchProfile fetchProfile) throws CollaborationException;
}
