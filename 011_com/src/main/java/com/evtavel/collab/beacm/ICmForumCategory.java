package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.ContainerClass;
import com.evtavel.collab.IContainer;
import com.evtavel.collab.Key;
import com.evtavel.collab.beacm.impl.CmForumCategoryImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * A container for discussion forums. A forum category will only contain
 * discussion forums.
 *
 * @see com.evtavel.collab.IContainer
 *
*/
public interface ICmForumCategory extends ICmForumItem, IContainer, ICmRelatedContent
{
    /** key id for the forum count */
    public static final int KEYID_FORUM_COUNT =
        184557569;
    /** key for the forum count */
    public static final Key FORUM_COUNT =
        new Key("beacm:forum_category:forum_count",
                Key.VALUE_INTEGER,
                false,
                KEYID_FORUM_COUNT);
    /** The container class that defines this type of container. */
    public static final ContainerClass CLASS =
            ItemClassFactory.createContainerClass("forums.forum_category",
                    IContainer.CLASS,
                    new Key[] {
                    FORUM_COUNT, 
                    AUTHOR,
                    MASK_AUTHOR,
                    BODY,
                    DATE_CREATED,
                    DATE_LAST_MODIFIED,
                    KEYWORDS,
                    LINK,
                    CONTENT_TYPE
                    },
                    CmForumCategoryImpl.class,
                    ICmForum.CLASS,
                    "container");

    // Minimal key set for fetching a forum category.
    public static final Key[] MINIMUM_CATEGORY_KEYS = {
            ICmForumCategory.ID,
            ICmForumCategory.PARENT_ID,
            IContainer.NAME,
            ICmForumCategory.FORUM_COUNT
    };

    /**
     * FORUM_COUNT is one of the four MINIMUM_CATEGORY_KEYS, so even a minimal fetch includes it.
     */
    public int getForumCount() throws CollaborationException;

    /**
     * Categories hold only forums, since CLASS names ICmForum.CLASS as the child class.
     */
    public com.evtavel.collab.beacm.ICmForum[] getForums() throws CollaborationException;
    public com.evtavel.collab.beacm.ICmForum[] getForums(com.evtavel.collab.QueryProfile queryProfile) throws CollaborationException;
    /**
     * The ranged form returns an ICmForumList bounded by msStart and msEnd.
     */
    public com.evtavel.collab.beacm.ICmForumList getForums(com.evtavel.collab.QueryProfile queryProfile, int msStart, int msEnd) throws CollaborationException;

    /**
     * Creates a forum under this category from just a name and returns it.
     */
    public com.evtavel.collab.beacm.ICmForum addForum(java.lang.String name) throws CollaborationException;
}
