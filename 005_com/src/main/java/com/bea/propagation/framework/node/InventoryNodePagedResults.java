package com.bea.propagation.framework.node;

import com.bea.p13n.pagination.internal.AbstractPagedResult;
import com.bea.propagation.framework.InventoryNode;

import java.util.Iterator;
import java.util.List;

/**
 * InventoryNodePagedResults supports pagination of large inventory
 * trees.  This constructor takes a list of inventory nodes and uses
 * it as a "master" list.  Then when the view is requested only a
 * limited set is returned.
 *
 */
public class InventoryNodePagedResults extends AbstractPagedResult<InventoryNode> 
{
	
	public static final int DEFAULT_PAGESIZE = 100;
	
	/** 
	 * The instance fields for the class
	 **/
	protected static int defaultPagesize = DEFAULT_PAGESIZE;
	protected List<InventoryNode> masterList = null;

	/**
	 * Constructs the Master List Paged Result, using the pre-defined page
	 * size setting or DEFAULT_PAGESIZE if not set.
	 * @param masterList
	 */
    public InventoryNodePagedResults(List<InventoryNode> masterList) {
    	// Must call this first, this is the super who sets the page size
    	super(InventoryNodePagedResults.defaultPagesize, masterList.size());
    	
    	// The list is kept as passed, not copied. The total size was captured by super above, so
    	// later changes to the list can disagree with it.
    	this.masterList = masterList;   	
    }
    
	protected Iterator<InventoryNode> getCurrentPage() {
		// Calculate the start and end indexes
		int myPageSize = getPageSize();
		// With page size 100, page number 2 gives indices 200 to 300. If the list holds 250, the
		// end is clipped to 250. A start past the end of the list makes subList throw.
		int startIndex = (getCurrentPageNumber() * myPageSize);
		if (startIndex < 0) {
			startIndex = 0;
		}
		int endIndex = startIndex + myPageSize;
		int lastIndex = masterList.size();
		if (endIndex > lastIndex) {
			endIndex = lastIndex;
		}
		
		// Now create a list from this sub-list and return the iterator
		List<InventoryNode> pageList = masterList.subList(startIndex, endIndex);
		return pageList.iterator();
	}

	@Override
	public void close() {
		// After close, requesting a page fails because the list reference is gone.
		this.masterList = null;
	}

	/**
	 * Sets the default page size to the new value for
	 * results constructed afterwards.  Non-positive values are ignored.
	 * @param newSize new page size
	 */
	public static void setDefaultPageSize(int newSize) {
		// This only affects results constructed afterwards. Existing results keep their page size.
		if (newSize > 0) {
			InventoryNodePagedResults.defaultPagesize = newSize;
		}
	}
}
