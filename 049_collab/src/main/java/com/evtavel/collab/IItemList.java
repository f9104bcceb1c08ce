package com.evtavel.collab;

/**
 *  Provides a paged list of <code>IItem</code>s.
 *  <br>
 *  A single search may result in many <code>IItem</code>s being found.  
 *  An <code>IItemList</code> represents a list of <code>IItem</code>s where 
 *  maybe only a subset (a page) have been retrieved from the server.
 *  <br>
 *  Invoke the <code>IItemList.getItems()</code> method to obtain the 
 *  <code>IItem</code>s that are currently associated with the 
 *  <code>IItemList</code>.
 *
 */
public interface IItemList
{
	/**
	 *  Obtains the page number.
	 */
	int getPage();
	
	/**
	 *  Obtains the index of the first <code>IItem</code> in this list amongst 
	 *  all of the <code>IItem</code>s associated with this <code>IItemList</code>.
	 */
	int getItemStartIndex();

	/**
	 *  Determines the total number of pages.
	 */
	int getPageCount();
	
	/**
	 *  Determines the total number of items in all pages.
	 */
	int getTotalItemCount();
	
	
	/**
	 *  Determines the number of <code>IItem</code>s in the current page.
	 *  <br>
	 *  @return the number of <code>IItem</code>s in this <code>IItemList</code>
	 */
	int getItemCount();
	
	/**
	 *  Obtains the <code>IItem</code>s associated with this <code>IItemList</code>.
	 */
	IItem[] getItems();
	
	/**
	 *  Determines whether the current page is the last page.
	 */
	boolean isLastPage();
	
	/**
	 *  Determines whether the current page is the first page.
	 */
	boolean isFirstPage();
}
