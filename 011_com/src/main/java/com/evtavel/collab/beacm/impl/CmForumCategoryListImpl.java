package com.evtavel.collab.beacm.impl;

import com.evtavel.collab.CollaborationException;
import com.evtavel.collab.IItem;
import com.evtavel.collab.beacm.ICmForumCategory;
import com.evtavel.collab.beacm.ICmForumCategoryList;
import com.evtavel.collab.impl.ItemListImpl;

/**
 * This implements ICmForumCategoryList.
 */
public class CmForumCategoryListImpl
	extends ItemListImpl
	implements ICmForumCategoryList
{
	/**
	 * Holds the array given to the constructor. It is rebuilt from m_items only when that array
	 * was null.
	 */
	private ICmForumCategory[] m_categories = null;

	/**
	 * Constructor
	 * 
	 * @param categories
	 *  <an array of ICmForumCategory objects>
	 * @param iPage
	 *  <the page number this list represents>
	 * @param iPageCount
	 *  <the number of pages>
	 * @param iTotalItems
	 *  <the total number of items>
	 * @param iItemStartIndex
	 *  <the index of the first item represented in the list>
	 */
	public CmForumCategoryListImpl(
		ICmForumCategory[] categories, 
		int iPage, 
		int iPageCount, 
		int iTotalItems, 
		int iItemStartIndex)
	{
		// The cast through Object compiles whatever the declared types are. At run time it
		// succeeds only if the array's actual type is assignable to IItem[]; a null array always
		// passes.
		super(
			(IItem[]) (Object) categories, 
			iPage, 
			iPageCount, 
			iTotalItems, 
			iItemStartIndex);

		m_categories = categories;
	}

	/**
	 * Returns the ICmForumCategory array, building it from the items if needed
	 * 
	 * @return ICmForumCategory[]
	 *  <an array of ICmForumCategory objects>
	 * @throws CollaborationException
	 *  <if the categories cannot be retrieved>
	 * @see com.evtavel.collab.beacm.ICmForumCategoryList#getForumCategories()
	 */
	public ICmForumCategory[] getForumCategories() throws CollaborationException
	{
		// The array is built once from m_items and then reused. The copy throws
		// ArrayStoreException if any item is not an ICmForumCategory.
		if(m_categories == null)
		{
			m_categories = new ICmForumCategory[m_items.length];
			System.arraycopy(m_items, 0, m_categories, 0, m_items.length);
		}
		return m_categories;
	}
}
