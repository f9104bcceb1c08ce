/*
 * Abstract page of query results, in which subclasses supply the items and the paging figures.
 */
package com.evtavel.collab.impl;

import com.evtavel.collab.IItem;
import com.evtavel.collab.IItemList;

public abstract class ItemList implements IItemList
{
    public abstract IItem[] getItems();
    
    public abstract int getPageCount();
    
    public abstract int getTotalItemCount();
    
    /**
     * Counts only the items in this page's array, separately from getTotalItemCount; a null array
     * would cause a NullPointerException.
     */
    public int getItemCount()
    {
        return getItems().length;
    }
    
    public abstract boolean isFirstPage();
    public abstract boolean isLastPage();
    
    public abstract int getPage();
    
    public abstract int getItemStartIndex();
}
