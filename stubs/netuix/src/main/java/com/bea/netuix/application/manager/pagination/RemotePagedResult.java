// Stand-in for the portal framework's API of this name (com.bea.netuix.application.manager.pagination.RemotePagedResult).
package com.bea.netuix.application.manager.pagination;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A paged result over a list the framework has read: pages, filters and sorts it in memory.
 */
public class RemotePagedResult<T> implements SortableFilterablePagedResult<T> {

    private static final long serialVersionUID = 1L;

    private final List<T> all;
    private List<T> items;
    private int pageSize;
    private int current = -1;
    private SortOrder sortOrder = SortOrder.UNSORTED;
    private String sortProperty;
    private Locale sortLocale;
    private FilterMethod filterMethod = FilterMethod.UNFILTERED;
    private String filterString;
    private String filterProperty;
    private Locale filterLocale;
    private final Callable<List<T>> source;

    /**
     * @param items the whole result, in order
     * @param pageSize items per page; 0 or less puts all on one page
     */
    public RemotePagedResult(List<T> items, int pageSize) {
        this(items, pageSize, null);
    }

    /**
     * @param source reads the whole result again when it is filtered again (as the framework's
     *        cursor queries the store again), or null
     */
    public RemotePagedResult(List<T> items, int pageSize, Callable<List<T>> source) {
        this.all = new ArrayList<T>(items);
        this.items = new ArrayList<T>(items);
        this.pageSize = pageSize;
        this.source = source;
    }

    private int size() {
        return pageSize > 0 ? pageSize : Math.max(items.size(), 1);
    }

    private Iterator<T> page(int number) {
        if (number < 0) {
            number = 0;
        }
        int from = Math.min(number * size(), items.size());
        int to = Math.min(from + size(), items.size());
        return Collections.unmodifiableList(new ArrayList<T>(items.subList(from, to))).iterator();
    }

    public boolean hasNextPage() {
        return (current + 1) * size() < items.size();
    }

    public Iterator<T> nextPage() {
        if (!hasNextPage()) {
            throw new NoSuchElementException();
        }
        return page(++current);
    }

    public boolean hasPreviousPage() {
        return current > 0;
    }

    public Iterator<T> previousPage() {
        if (!hasPreviousPage()) {
            throw new NoSuchElementException();
        }
        return page(--current);
    }

    /**
     * The items of the current page (the first page before any page was asked for).
     */
    public Iterator<T> currentPage() {
        return page(current);
    }

    public int getCurrentPageNumber() {
        return current;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void resize(int pageSize) {
        this.pageSize = pageSize;
        current = -1;
    }

    public int getPageCount() {
        return (items.size() + size() - 1) / size();
    }

    public int getTotalItemCount() {
        return items.size();
    }

    public boolean isGetPageSupported() {
        return true;
    }

    public Iterator<T> getPage(int number) {
        if (!hasPage(number)) {
            throw new NoSuchElementException("page " + number);
        }
        current = number;
        return page(number);
    }

    public boolean hasPage(int number) {
        return number >= 0 && number < getPageCount();
    }

    public void reset() {
        current = -1;
    }

    public void close() {
    }

    public boolean isCompleteResults() {
        return true;
    }

    public void reSort(SortOrder order, String property, Locale locale) {
        this.sortOrder = order == null ? SortOrder.UNSORTED : order;
        this.sortProperty = property;
        this.sortLocale = locale;
        apply();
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

    public Set<String> getSortableProperties() {
        return Collections.singleton("TITLE");
    }

    public void reFilter(FilterMethod method, String value, String property, Locale locale) {
        this.filterMethod = method == null ? FilterMethod.UNFILTERED : method;
        this.filterString = value;
        this.filterProperty = property;
        this.filterLocale = locale;
        if (source != null) {
            try {
                all.clear();
                all.addAll(source.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        apply();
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

    public Set<String> getFilterableProperties() {
        return Collections.singleton("TITLE");
    }

    public Set<FilterMethod> getSupportedFilterMethods() {
        return EnumSet.of(FilterMethod.UNFILTERED, FilterMethod.EQUALS, FilterMethod.BEGINS_WITH,
                FilterMethod.ENDS_WITH, FilterMethod.CONTAINS);
    }

    private void apply() {
        List<T> result = new ArrayList<T>();
        for (T item : all) {
            if (matches(filterMethod, filterString, property(item, filterProperty), filterLocale)) {
                result.add(item);
            }
        }
        if (sortOrder != SortOrder.UNSORTED && sortProperty != null) {
            final Collator collator = Collator.getInstance(sortLocale == null ? Locale.getDefault() : sortLocale);
            final boolean descending = sortOrder == SortOrder.DESCENDING;
            Collections.sort(result, new Comparator<T>() {
                public int compare(T a, T b) {
                    int c = collator.compare(String.valueOf(property(a, sortProperty)),
                            String.valueOf(property(b, sortProperty)));
                    return descending ? -c : c;
                }
            });
        }
        items = result;
        current = -1;
    }

    /**
     * Whether {@code value} passes the filter; the comparison ignores case.
     */
    public static boolean matches(FilterMethod method, String filter, Object value, Locale locale) {
        if (method == null || method == FilterMethod.UNFILTERED || filter == null) {
            return true;
        }
        Locale l = locale == null ? Locale.getDefault() : locale;
        String v = value == null ? "" : String.valueOf(value).toLowerCase(l);
        String f = filter.toLowerCase(l);
        if (f.endsWith("*") && method != FilterMethod.EQUALS) {
            f = f.substring(0, f.length() - 1);
        }
        switch (method) {
        case EQUALS:
            return v.equals(f);
        case BEGINS_WITH:
            return v.startsWith(f);
        case ENDS_WITH:
            return v.endsWith(f);
        case CONTAINS:
            return v.contains(f);
        default:
            return true;
        }
    }

    /**
     * The value of the named property of an item: "TITLE" is its title, any other name is read
     * through the item's getter of that name.
     */
    static Object property(Object item, String name) {
        if (item == null || name == null) {
            return null;
        }
        String[] getters = "TITLE".equalsIgnoreCase(name) ? new String[] {"getTitle", "getInstanceTitle"}
                : new String[] {"get" + Character.toUpperCase(name.charAt(0)) + name.substring(1),
                        "is" + Character.toUpperCase(name.charAt(0)) + name.substring(1)};
        for (String getter : getters) {
            try {
                Method m = item.getClass().getMethod(getter);
                Object v = m.invoke(item);
                if (v != null) {
                    return v;
                }
            } catch (Exception e) {
                // try the next getter
            }
        }
        return null;
    }
}
