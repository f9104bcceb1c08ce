/*
 * Holds one page of items together with its page number, page count, total and start index,
 * exactly as they were given to the constructor.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.IItem;

public class ItemListImpl extends ItemList
{
    protected IItem[] m_items;
    protected int m_iPage;
    protected int m_iPageCount;
    protected int m_iTotalItems;
    protected int m_iItemStartIndex;
    
    public ItemListImpl(IItem[] items, int iPage, int iPageCount, 
        int iTotalItems, int iItemStartIndex)
    {
        // The array is stored and later returned without copying, so changes to it by the caller
        // show through getItems.
        m_items = items;
        m_iPage = iPage;
        m_iPageCount = iPageCount;
        m_iTotalItems = iTotalItems;
        m_iItemStartIndex = iItemStartIndex;
    }
    
    public IItem[] getItems()
    {
        return m_items;
    }
    
    public int getPageCount()
    {
        return m_iPageCount;
    }
    
    public int getTotalItemCount()
    {
        return m_iTotalItems;
    }
    
    /**
     * Pages are treated as starting at 1: page 3 of 3 counts as the last page, and isFirstPage
     * holds only for page 1. The empty list that ContainerImpl builds with page 0 and count 0
     * reports last page true and first page false.
     */
    public boolean isLastPage()
    {
        return (m_iPage >= m_iPageCount);
    }
    
    public boolean isFirstPage()
    {
        return (m_iPage == 1);
    }
    
    public int getPage()
    {
        return m_iPage;
    }
    
    public int getItemStartIndex()
    {
    	return m_iItemStartIndex;
    }
}
