package com.bea.content.ui.framework.services;

import com.bea.content.ui.framework.services.util.ContentUiServicesUtil;
import com.bea.content.ui.framework.services.util.PagedResultCalculator;
import com.bea.p13n.pagination.PagedResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of Pagination / Paged Result functionality.
 * <p>
 *  Will wrap a PagedResult implementation using a PagedResultCalculator instance to initialize the underlying PagedResult.
 *  </p><p>
 *  Supports:
 *  <ul>
 *     <li>fetching self.
 *     <li>forward and backward moving through the pages.
 *     <li>fetching the first and last pages.
 *     <li>fetching the contents of the currently selected page.
 *     <li>determining whether or not there are more pages prior to or after the current page.
 *     <li>determining how many pages there are and can have.
 *     <li>resizing the paged result on the fly. updating pages after the new size calculation.
 *     <li>remembering the current page number.
 *     <li>resetting the currently fetched paged result.
 *     <li>calculating the number of items that have been fetched in the paged result.
 *  </ul>
 * </p>
 *
 * @see PagedResult
 */
public class PaginationService implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sentinel meaning the total has not been counted. getIsNumItemsCalculated and getNumPages
     * test against it.
     */
    public static final int NUM_ITEMS_NOT_CALCULATED = -1;
    public static final int DEFAULT_ITEMS_PER_PAGE = 100;

    private PagedResult pagedResult;
    private PagedResultCalculator calculator;

    /**
     * Page numbers are zero-based.
     */
    private int pageNumber = 0;
    private int numItems = NUM_ITEMS_NOT_CALCULATED;
    private boolean autoCalcNumItems = false;
    /**
     * Starts true so the first getPagedResult call asks the calculator.
     */
    private boolean resetPagedResult = true;
    private int itemsPerPage = DEFAULT_ITEMS_PER_PAGE;


    /**
     *Constructor. Requires a PagedResultCalculator instance that itself requires a
     * PagedResult implementation and will be responsible for calculating all paged result instances.
     */
    public PaginationService(PagedResultCalculator calculator) {
        this.calculator = calculator;
    }

    /**
     *Resets the underlying pagedResult instance and resets the field values.
     */
    public void resetPagedResult() {
        // The old paged result is kept but marked stale, and the calculator runs only on the next
        // getPagedResult. Auto-calculation is switched off here too.
        this.pageNumber = 0;
        this.numItems = NUM_ITEMS_NOT_CALCULATED;
        this.autoCalcNumItems = false;
        this.resetPagedResult = true;
    }

    /**
     * Retrieves the underlying PagedResult instance.
     * Will make a call to the calculator if:
     * <ul>
     *      <li> we are resetting the underlying paged result.
     *      <li> the paged result is null.
     * </ul>
     * If paged result calculation succeeds, the paged result size will be reset to
     * use that of the current items per page.
     */
    public PagedResult getPagedResult() {
        // A null from the calculator clears the reset flag, but the null test still triggers a new
        // calculation on the next call.
        if (this.resetPagedResult || this.pagedResult == null) {
            try {
                this.pagedResult = this.calculator.calculatePagedResult();
                if (this.pagedResult != null) {
                    
                    // additional resize incase page size was changed before the call
                    int resizeTo = getItemsPerPage();
                    // The code relies on resize leaving the cursor before the first page, which is
                    // why nextPage follows to land on page 0.
                    this.pagedResult.resize(resizeTo);

                    if (this.pagedResult.hasNextPage()) {
                        // first page of result.
                        this.pagedResult.nextPage();
                        this.pageNumber = 0;

                    }else {
                        this.pageNumber = 0;
                    }

                    // Counting runs only after the result sits on page 0, so calculateNumItems can
                    // return to that position.
                    if (this.autoCalcNumItems) {
                        calculateNumItems();
                    }

                }
            } catch (Throwable t) {
                // Any failure, checked or not, is rethrown unchecked. resetPagedResult stays true,
                // so the next call retries the calculator.
                throw new RuntimeException(t.toString(), t);
            }
            this.resetPagedResult = false;
        }
        return this.pagedResult;
    }


    /**
     * Moves one page forward in the underlying paged result.
     * <br>
     * The calling method should have made a call to getPagedResult() first to exercise the call to the calculator.
     */
    public void nextPage() {
        // The page number changes only when the result actually moves, so it stays in step at
        // either end.
        if (this.pagedResult.hasNextPage()) {
            this.pagedResult.nextPage();
            this.pageNumber++;
        }
    }


    /**
     * Moves back one page in the underlying paged result.
     * <br>
     * The calling method should have made a call to getPagedResult() first to exercise the call to the calculator.
     */
    public void prevPage() {
        if (this.pagedResult.hasPreviousPage()) {
            this.pagedResult.previousPage();
            this.pageNumber--;
        }
    }


    /**
     * Moves to the last known page in the underlying paged result.
     * <br>
     * The calling method should have made a call to getPagedResult() first to exercise the call to the calculator.
     */
    public void lastPage() {
        // Fetches every remaining page one at a time, at a cost of one fetch per page.
        while (this.pagedResult.hasNextPage()) {
            this.pagedResult.nextPage();
            this.pageNumber++;
        }
    }


    /**
     * Moves to the very first page in the underlying paged result (page 0).
     * <br>
     * The calling method should have made a call to getPagedResult() first to exercise the call to the calculator.
     */
    public void firstPage() {
        while (this.pagedResult.hasPreviousPage()) {
            this.pagedResult.previousPage();
            this.pageNumber--;
        }
    }


    /**
     * Retrieves the current page that is being displayed on or fetched.
     */
    public int getPageNumber() {
        return this.pageNumber;
    }

    /**
     * Retrieves the current number of assumed items in the paged result as an int.
     * It is important to note the fact that if this method returns -1, we are saying, for whatever reason,
     * that we are not sure how many items will be totaled amongst all pages.
     * <br>
     * If we are enabling the auto calculation of numItems when ever the paged result is fetched,
     * this method will provide accurate results without throwing the number of network calls to calculate all
     * of the numItems amongst all pages.
     */
    public int getNumItems() {
        return this.numItems;
    }

    /**
     * Retrieves the current number of items that we want in each page.
     */
    public int getItemsPerPage() {
        return this.itemsPerPage;
    }

    /**
     * Sets the current number of items we wish to fetch in each page.
     * Will reset the underlying page result.
     * <br>
     * If we calculated the numItems before this current setter was called, we will need to re-calculate
     * the numberItems to take into account the change in page size. We will turn on auto-calculation for numItems
     * when the page result is being refetched. This prevents the need to throw more network calls to re-calculate
     * numItems.
     *
     * @param itemsPerPage
     */
    public void setItemsPerPage(int itemsPerPage) {
        // Setting the same size does nothing, which keeps the current page and any count.
        if (this.itemsPerPage == itemsPerPage) {
            return;
        }

        this.itemsPerPage = itemsPerPage;

        
        // Both branches reset. When a count existed, auto-calculation is switched on after the
        // reset because resetPagedResult turns it off, so swapping the two steps would lose the
        // recount.
        if (getNumItems() == NUM_ITEMS_NOT_CALCULATED) {
            resetPagedResult();
        }else {
            // we already calculated the number of items
            // so this will need to be recalculated taking
            // into consideration of this change
            // in items per page.
            resetPagedResult();
            // auto-calculation will kick in whenever the page result is re-fetched.
            this.autoCalcNumItems = true;
        }

    }


    /**
     * Calculates the the number of items amongst all the pages.
     * Will reset the underlying page result.
     *
     * This method should be called sparringly because it will throw additional network calls of size = numPages.
     */
    public void calculateNumItems() {
        // The page number is saved first because counting walks through every page.
        int currentPageNumber = getPageNumber();
        int sum = 0;
        if (this.pagedResult == null) {
            getPagedResult();
            if (this.pagedResult == null) {
                this.numItems = 0;
                return;
            }
        }
        // Rewinds before counting. For example, 250 items at 100 per page add 100, then 100, then
        // iterate the last page for 50, giving 250.
        this.pagedResult.resize(getItemsPerPage());
        while (this.pagedResult.hasNextPage()) {
            Iterator it = this.pagedResult.nextPage();

            if (this.pagedResult.hasNextPage()) {
                // The current page we are on is not the last page,
                // so just add to it the items per page.
                sum += getItemsPerPage();
            }else {
                // We are on the last page possibly this
                // page is fractional so we must be sure
                // to run through this page and grab the
                // number of items and add to the sum.
                while (it.hasNext()) {
                    it.next();
                    sum++;
                }
            }
        }

        // reset and fetch self to page number
        this.pagedResult.resize(getItemsPerPage());
        // Calls nextPage currentPageNumber + 1 times to return to the saved page. For page 2 that
        // is three calls, the first landing on page 0.
        for (int i = 0; i <= currentPageNumber; i++) {
           if (this.pagedResult.hasNextPage()) {
                this.pagedResult.nextPage();
           }
        }

        this.numItems = sum;
    }

    /**
     * Will return an iterator of of items fetched on the current page of the pagedResult.
     */
    public Iterator getPage(){
        getPagedResult();
        // An empty iterator is returned when there is no paged result or no pages.
        Iterator it = new ArrayList<Object>().iterator();
        if (this.pagedResult != null) {
            // Stepping back and then forward re-reads the current page, since the iterator from an
            // earlier nextPage may already be consumed.
            if (this.pagedResult.hasPreviousPage()) {
                this.pagedResult.previousPage();
                it = this.pagedResult.nextPage();
            } else {
                // Page 0 has no previous page, so resize rewinds and page 0 is fetched again.
                this.pagedResult.resize(getItemsPerPage());
                if (this.pagedResult.hasNextPage()) {
                    it = this.pagedResult.nextPage();
                    this.pageNumber = 0;
                }
            }
        }
        
        return it;
    }


    /**
     * Retrieves a boolean telling us if we have completely calculated the number of items amongst all pages.
     */
    public boolean getIsNumItemsCalculated() {
        if (getNumItems() == -1) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * Retrieves the number of pages, computed from the number of items amongst all pages (numItems)
     * and itemsPerPage.
     * <p>
     * If getNumItems() equals -1 we have not calculated the number of items amongst all pages, this method
     * will NOT throw a network call. Returns -1;
     */
    public int getNumPages() {

        if (getIsNumItemsCalculated()) {

            // Ceiling division: 250 items at 100 per page gives 2 full pages plus a remainder, so
            // 3 pages. Zero items gives 0 pages.
            int numPages = getNumItems() / getItemsPerPage();

            if (getNumItems() % getItemsPerPage() != 0) {
                numPages++;
            }

            return numPages;
        }else {
            return -1;
        }

    }

    /**
     * Is a way to figure out, if we have another page or not on the paged result.
     */
    public boolean getHasNextPage() {
        // getPagedResult may call the calculator here when a reset is pending.
        if (getPagedResult() != null){
            return getPagedResult().hasNextPage();
        }else{
            return false;
        }
        
    }

    /**
     * Is a way to figure out, if we have another page previous to the current page or not on the paged result.
     */
    public boolean getHasPrevPage() {
        if (getPagedResult() != null) {
            return getPagedResult().hasPreviousPage();
        }else {
            return false;
        }
    }

    /**
     * Validates if there are any items on the current page.
     */
    
    public boolean getIsPagedResultEmpty(){
        if(getPagedResult() == null)
            return true;

        // Only page 0 can be reported empty. getPage also re-reads the current page as a side
        // effect.
        if (getPageNumber() == 0 && !getPage().hasNext()){
            return true;
        }else {
            return false;
        }                
    }


    /**
     *  Returns the underlying pagedResult as a list.
     */
    public List getPagedResultAsList() {
        return ContentUiServicesUtil.pagedResultToList(getPagedResult()); 
    }


    /**
     * Returns the total number of children in the PagedResult.
     * NOTE: This should only be used if calculateNumItems() has not been called. If it has, then
     * the getNumItems() method will return a valid value.
     *
     * @see #getNumItems()
     */
    public int getTotalItemCount() {
        PagedResult pagedResult = getPagedResult();
        if (pagedResult == null) {
            return 0;
        }

        // The stored total is used only when the result reports itself complete; otherwise the
        // utility works it out.
        if(pagedResult.isCompleteResults()){
            return pagedResult.getTotalItemCount();
        }

        return ContentUiServicesUtil.getTotalItemCount(pagedResult);         
    }


    /**
     * Sets autocalcNumItems to true. In other words, the call to calculateNumItems() will be thrown automatically
     * right after the calculator calculates the underlying pagedResult.
     */
    public void enableAutoCalcNumItems() {
        this.autoCalcNumItems = true;
    }


    /**
     * Sets autocalcNumItems to false. In other words the calling method will have to re-calculate the number of items
     * on it's own if it wishes to have such calculations done. A future call to calculate or get the number of pages
     * without calculating the number of items you will cause the value to be -1.
     */
    public void disableAutoCalcNumItems() {
        this.autoCalcNumItems = false;
    }


}
