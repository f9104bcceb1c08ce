package com.evtavel.collab.beacm;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItemList;

/**
 * A list of forums.
 *
 * @see com.evtavel.collab.beacm.ICmForum
 *
*/
public interface ICmForumList extends IItemList
{
    /**
     * Returns the same items as the list, typed as forums.
     */
    public ICmForum[] getForums() throws CollaborationException;
}
