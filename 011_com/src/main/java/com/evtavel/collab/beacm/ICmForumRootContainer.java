/*
 * Declares the root container for forums, whose children are forum categories. Its
 * RootContainerClass is built from MINIMUM_ROOT_CONTAINER_KEYS, with CmForumRootContainerImpl as
 * the implementation and ICmForumCategory.CLASS as the child class. Forums, topics and categories
 * can each be looked up by id directly from the root, and each lookup has an overload that takes a
 * FetchProfile. Categories are added by name and listed as an array or, with msStart and msEnd, as
 * an ICmForumCategoryList.
 */
package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.FetchProfile;
import com.evtavel.collab.IRootContainer;
import com.evtavel.collab.RootContainerClass;
import com.evtavel.collab.beacm.impl.CmForumRootContainerImpl;
import com.evtavel.collab.spi.ItemClassFactory;

/**
 * Root container for forum objects. Its children are forum categories.
 *
 * @see com.evtavel.collab.beacm.ICmForumCategory
 * @see com.evtavel.collab.beacm.ICmForum
 * @see com.evtavel.collab.beacm.ICmTopic
 * 
*/
public interface ICmForumRootContainer extends IRootContainer
{
    /**
     * The fetch profile name for children comes from ICmForumCategory.CLASS.getInternalName()
     * rather than a literal string, so it follows that class.
     */
    public static final RootContainerClass CLASS =
            ItemClassFactory.createRootContainerClass("forums.root_container",
                    ICmForumRootContainer.MINIMUM_ROOT_CONTAINER_KEYS,
                    CmForumRootContainerImpl.class,
                    ICmForumCategory.CLASS,                                     //the child item class for this container
                    ICmForumCategory.CLASS.getInternalName());              //name of the fetch profile for child objects

    /**
     * Each id lookup comes in two overloads, one without a FetchProfile and one that takes one to
     * choose which keys are populated.
     */
    public ICmForum getForumByID(java.lang.String id) throws CollaborationException;
    public ICmForum getForumByID(java.lang.String id, FetchProfile fetchProfile) throws CollaborationException;
    public ICmTopic getTopicByID(java.lang.String id) throws CollaborationException;
    public ICmTopic getTopicByID(java.lang.String id, FetchProfile fetchProfile) throws CollaborationException;
    public ICmForumCategory getForumCategoryByID(java.lang.String id) throws CollaborationException;
    public ICmForumCategory getForumCategoryByID(java.lang.String id, FetchProfile fetchProfile) throws
            CollaborationException;

    public com.evtavel.collab.beacm.ICmForumCategory addForumCategory(java.lang.String name) throws
            CollaborationException;

    public com.evtavel.collab.beacm.ICmForumCategory[] getForumCategories(com.evtavel.collab.QueryProfile queryProfile) throws
            CollaborationException;
    public ICmForumCategory[] getForumCategories() throws CollaborationException;
    /**
     * Like the forum and topic listings, the paged form takes msStart and msEnd and returns a list
     * type instead of an array.
     */
    public com.evtavel.collab.beacm.ICmForumCategoryList getForumCategories(com.evtavel.collab.QueryProfile queryProfile, int msStart, int msEnd) throws	CollaborationException;
}
