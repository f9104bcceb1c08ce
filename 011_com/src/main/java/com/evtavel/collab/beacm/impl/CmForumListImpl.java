/*
 * Holds one page of forums with its paging data, handing the same array to ItemListImpl as its
 * items and keeping it as the typed forum array. getForums returns that array or, when it is null,
 * builds a typed copy from the base's m_items and keeps it.
 */
package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.beacm.ICmForum;
import com.evtavel.collab.beacm.ICmForumList;
import com.evtavel.collab.impl.ItemListImpl;

/**
 * Default implementation of ICmForumList.
 */
public class CmForumListImpl
   extends ItemListImpl
   implements ICmForumList
{
   //
   // private members
   //

   private ICmForum[] m_forums = null;

   //
   // constructors
   //

   public CmForumListImpl(ICmForum[] forums,
                              int iPage,
                              int iPageCount,
                              int iTotalItems,
                              int iItemStartIndex)
   {
      super((IItem[])forums, iPage, iPageCount, iTotalItems, iItemStartIndex);
      m_forums = forums;
   }

	public ICmForum[] getForums()
		throws CollaborationException
	{
      // Built at most once; later calls return the stored array.
      if (m_forums == null)
      {
         m_forums = new ICmForum[m_items.length];
         System.arraycopy(m_items,
                          0,
                          m_forums,
                          0,
                          m_items.length);
      }
      return m_forums;
   }
}
