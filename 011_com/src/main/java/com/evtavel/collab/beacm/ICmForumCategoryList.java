package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItemList;

/**
 * A list of forum categories.
 *
 * @see com.evtavel.collab.beacm.ICmForumCategory
 *
*/
public interface ICmForumCategoryList extends IItemList
{
    /**
     * Returns the same items as the list, typed as forum categories.
     */
    public ICmForumCategory[] getForumCategories() throws CollaborationException;
}
