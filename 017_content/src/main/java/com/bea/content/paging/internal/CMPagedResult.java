/*
 * Serves a paged list in fixed-size pages. items() drains the list's iterator once into a cached
 * list, and page() copies slices out of that cache. reSort and reFilter record the criteria in
 * fields and write them as lists under SORT_CRITERIA_KEY and FILTER_CRITERIA_KEY on the context.
 * They then call reset, which makes a PagedList drop its loaded items and clears the cache, so the
 * next read reloads with the new criteria. Navigation only moves currentPage, which starts at -1.
 */
package com.bea.content.paging.internal;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.paging.ContentListKeys;
import com.bea.content.paging.FilterCriteria;
import com.bea.content.paging.ICMPagedResult;
import com.bea.content.paging.IPagedList;
import com.bea.content.paging.IPagedListIterator;
import com.bea.content.paging.SortCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Pages over a paged list. Pages are numbered from 0; before the first page is read the
 * current page number is -1. Sorting or filtering again loads the list again with the new
 * criteria, and goes back to before the first page.
 *
 * @param <T> the item type
 */
public class CMPagedResult<T> implements ICMPagedResult<T> {

    private final ContentContext context;
    private final IPagedList<T> list;
    /**
     * Cache of every sorted, filtered item. It is null until first read and after close or reset.
     */
    private List<T> items;
    private int pageSize;
    /**
     * -1 means before the first page. currentPage() still serves page 0 there, because page()
     * clamps negative numbers.
     */
    private int currentPage = -1;
    private int batchLoadingSize;
    private SortOrder sortOrder;
    private String sortProperty;
    private Locale sortLocale;
    private FilterMethod filterMethod = FilterMethod.UNFILTERED;
    private String filterString;
    private String filterProperty;
    private Locale filterLocale;

    /**
     * When the list is a PagedList, its own context is used, so the criteria written by reSort and
     * reFilter reach that list's next load. Page and batch sizes are still read from the argument
     * context.
     */
    public CMPagedResult(ContentContext context, IPagedList<T> list) {
        this.context = list instanceof PagedList ? ((PagedList<T>) list).getContext()
                                                 : (context == null ? new ContentContext() : context);
        this.list = list;
        Object size = context == null ? null : context.getParameter(PAGE_SIZE_KEY);
        // Only a positive Number is taken. A value of 0, a negative number or a String such as
        // "20" falls back to DEFAULT_PAGE_SIZE.
        this.pageSize = size instanceof Number && ((Number) size).intValue() > 0 ? ((Number) size).intValue()
                                                                              : DEFAULT_PAGE_SIZE;
        Object batch = context == null ? null : context.getParameter(ContentListKeys.BATCH_LOADING_SIZE_KEY);
        this.batchLoadingSize = batch instanceof Number ? ((Number) batch).intValue()
                                                        : ContentListKeys.DEFAULT_BATCH_LOADING_SIZE;
    }

    /**
     * Synchronized so that two callers cannot both drain the iterator into separate caches.
     */
    private synchronized List<T> items() {
        if (items == null) {
            items = new ArrayList<T>();
            IPagedListIterator<T> it = list.iterator();
            while (it.hasNext()) {
                items.add(it.next());
            }
        }
        return items;
    }

    private Iterator<T> page(int number) {
        List<T> all = items();
        // Both bounds are clamped to the item count. For example, with pageSize 10 and 25 items,
        // page 2 gives 20..25 and page 5 gives an empty slice.
        int from = Math.min(Math.max(number, 0) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        // The slice is copied, so a later reload cannot change a page already handed out, and the
        // iterator cannot alter the cache.
        return Collections.unmodifiableList(new ArrayList<T>(all.subList(from, to))).iterator();
    }

    public Iterator<T> currentPage() {
        return page(currentPage);
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Counts the items after filtering, as getFullSize does.
     */
    public int getTotalItemCount() {
        return items().size();
    }

    public int getFullSize() {
        return items().size();
    }

    public int getPageCount() {
        int n = items().size();
        // Rounds up, and an empty result still has one (empty) page. For example, 25 items at size
        // 10 give (25+9)/10 = 3 pages, and 0 items give 1.
        return n == 0 ? 1 : (n + pageSize - 1) / pageSize;
    }

    public boolean isCompleteResults() {
        return true;
    }

    public int getCurrentPageNumber() {
        return currentPage;
    }

    /**
     * From -1 this is true even for an empty result, so the first nextPage returns the empty page
     * 0.
     */
    public boolean hasNextPage() {
        return currentPage + 1 < getPageCount();
    }

    /**
     * The page number only advances once the check passes, so a failed call leaves the position
     * unchanged.
     */
    public Iterator<T> nextPage() {
        if (!hasNextPage()) {
            throw new NoSuchElementException("No page after " + currentPage);
        }
        return page(++currentPage);
    }

    public boolean hasPreviousPage() {
        return currentPage > 0;
    }

    /**
     * Never steps back to -1, because hasPreviousPage needs a page above 0.
     */
    public Iterator<T> previousPage() {
        if (!hasPreviousPage()) {
            throw new NoSuchElementException("No page before " + currentPage);
        }
        return page(--currentPage);
    }

    public boolean isGetPageSupported() {
        return true;
    }

    public boolean hasPage(int pageNumber) {
        return pageNumber >= 0 && pageNumber < getPageCount();
    }

    public Iterator<T> getPage(int pageNumber) {
        if (!hasPage(pageNumber)) {
            throw new IndexOutOfBoundsException("No page " + pageNumber + " of " + getPageCount());
        }
        // A direct jump also moves the position, so nextPage and previousPage continue from here.
        currentPage = pageNumber;
        return page(pageNumber);
    }

    /**
     * Only drops the cache. The next read drains the list's iterator again.
     */
    public void close() {
        items = null;
    }

    /**
     * Loads the items again and goes back to before the first page.
     */
    public synchronized void reset() {
        // Other list types have no reload here, so after reset they serve whatever their iterator
        // gives next.
        if (list instanceof PagedList) {
            ((PagedList<T>) list).reload();
        }
        items = null;
        currentPage = -1;
    }

    /**
     * Keeps the cache and only goes back to before the first page, since page bounds are computed
     * from pageSize on each read.
     */
    public void resize(int pageSize) {
        if (pageSize <= 0) {
            throw new IllegalArgumentException("Page size must be positive: " + pageSize);
        }
        this.pageSize = pageSize;
        currentPage = -1;
    }

    public SortOrder getSortOrder() {
        return sortOrder;
    }

    public String getSortProperty() {
        return sortProperty;
    }

    public Locale getSortLocale() {
        return sortLocale;
    }

    /**
     * For a PagedList of nodes, these are the names of every SYSTEM_PROPERTIES constant.
     * Otherwise, including any list that is not a PagedList, only "name" is offered.
     */
    public Set<String> getSortableProperties() {
        Set<String> s = new HashSet<String>();
        if (list instanceof PagedList && Node.class.isAssignableFrom(((PagedList<T>) list).getAdapter().getItemClass())) {
            for (Node.SYSTEM_PROPERTIES p : Node.SYSTEM_PROPERTIES.values()) {
                s.add(p.name());
            }
        } else {
            s.add("name");
        }
        return s;
    }

    /**
     * Sorts the items by the property; goes back to before the first page.
     */
    public void reSort(SortOrder sortOrder, String sortByProperty, Locale sortLocale) {
        this.sortOrder = sortOrder;
        this.sortProperty = sortByProperty;
        this.sortLocale = sortLocale;
        // A null property writes an empty list, which clears any sort criteria already on the
        // context.
        List<SortCriteria> sorts = new ArrayList<SortCriteria>();
        if (sortByProperty != null) {
            sorts.add(new SortCriteria(sortOrder, sortByProperty, sortLocale));
        }
        context.setParameter(ContentListKeys.SORT_CRITERIA_KEY, sorts);
        // Must come after setParameter, so that the reload reads the new criteria.
        reset();
    }

    public Set<FilterMethod> getSupportedFilterMethods() {
        return EnumSet.of(FilterMethod.EQUALS, FilterMethod.BEGINS_WITH, FilterMethod.ENDS_WITH, FilterMethod.CONTAINS);
    }

    /**
     * The same set as the sortable properties.
     */
    public Set<String> getFilterableProperties() {
        return getSortableProperties();
    }

    public int getBatchLoadingSize() {
        return batchLoadingSize;
    }

    public void setBatchLoadingSize(int requestedSize) {
        this.batchLoadingSize = requestedSize;
    }

    public FilterMethod getFilterMethod() {
        return filterMethod;
    }

    public String getFilterString() {
        return filterString;
    }

    public String getFilterProperty() {
        return filterProperty;
    }

    public Locale getFilterLocale() {
        return filterLocale;
    }

    /**
     * Keeps only the items whose property matches; goes back to before the first page.
     */
    public void reFilter(FilterMethod filterMethod, String filterString, String filterByProperty, Locale filterLocale) {
        // UNFILTERED and CUSTOM pass even though they are not in the supported set. Any other
        // method is rejected before any state changes.
        if (filterMethod != null && filterMethod != FilterMethod.UNFILTERED && filterMethod != FilterMethod.CUSTOM
            && !getSupportedFilterMethods().contains(filterMethod)) {
            throw new IllegalArgumentException("Filter method not supported: " + filterMethod);
        }
        // A null method is stored as UNFILTERED, so getFilterMethod never returns null.
        this.filterMethod = filterMethod == null ? FilterMethod.UNFILTERED : filterMethod;
        this.filterString = filterString;
        this.filterProperty = filterByProperty;
        this.filterLocale = filterLocale;
        List<FilterCriteria> filters = new ArrayList<FilterCriteria>();
        // Unfiltered writes an empty list, which clears the context's filters. CUSTOM is passed on
        // with its string and locale, and ItemSorter hands them to the context's IObjectFilters.
        if (this.filterMethod != FilterMethod.UNFILTERED) {
            filters.add(new FilterCriteria(this.filterMethod, filterString, filterByProperty, filterLocale));
        }
        context.setParameter(ContentListKeys.FILTER_CRITERIA_KEY, filters);
        reset();
    }

    /**
     * All sorting and filtering happens in memory through ItemSorter, so nothing is reported as
     * native.
     */
    public Set<String> getNativeSortableProperties() {
        return new HashSet<String>();
    }

    public Set<String> getNativeFilterableProperties() {
        return new HashSet<String>();
    }

    public Set<FilterMethod> getNativeFilterMethods() {
        return EnumSet.noneOf(FilterMethod.class);
    }
}
