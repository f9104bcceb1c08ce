/*
 * Pages over an in-memory list that can be filtered and sorted by a named property of its items.
 * fullList keeps every item as given. reFilter and reSort store their settings and call apply,
 * which rebuilds list from fullList by filtering and then sorting, updates the item count and
 * resets reading to before the first page. getCurrentPage cuts the current page out of list.
 * Property values are read reflectively by getProperty, and compareValues orders them.
 */
package com.bea.p13n.pagination.internal;

import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;
import com.bea.p13n.pagination.SortableFilterablePagedResult;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * A paged result over a list in memory, which can be sorted and filtered by
 * the bean properties of its items (read through their getters; an item
 * without the property, e.g. a String, stands for itself). Text is compared
 * with a collator of the given locale; other comparable values by their own
 * order.
 *
 * @param <T> the type of the items
 */
public class ListPagedResult<T> extends AbstractPagedResult<T> implements SortableFilterablePagedResult<T> {

    private static final long serialVersionUID = 1L;

    /** The class of the items, whose properties can be sorted and filtered on. */
    protected Class<T> elementType;

    /** All items, in the order given. */
    protected List<T> fullList;

    /** The items after filtering and sorting: the ones paged over. */
    protected List<T> list;

    private SortOrder sortOrder = SortOrder.UNSORTED;
    private String sortProperty;
    private Locale sortLocale;
    private FilterMethod filterMethod = FilterMethod.UNFILTERED;
    private String filterString;
    private String filterProperty;
    private Locale filterLocale;

    /**
     * @param elementType the class of the items
     * @param list the items; copied
     * @param pageSize the number of items per page; 0 or less puts all items on one page
     */
    public ListPagedResult(Class<T> elementType, List<T> list, int pageSize) {
        super(pageSize, list == null ? 0 : list.size());
        this.elementType = elementType;
        // Both lists are new ArrayLists, so later changes to the caller's list do not show here.
        // fullList stays unfiltered, so each apply starts from all items.
        this.fullList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        this.list = new ArrayList<T>(fullList);
    }

    protected Iterator<T> getCurrentPage() {
        int size = getEffectivePageSize();
        // Page number -1 is treated as page 0, so before the first page this returns the first
        // page's items. Both bounds are clamped to the list size; for example, 25 items at size 10
        // on page 2 give from 20 and to 25.
        int from = Math.min(Math.max(getCurrentPageNumber(), 0) * size, list.size());
        int to = Math.min(from + size, list.size());
        // The page is copied out of the subList view and made unmodifiable, so the iterator
        // neither changes list nor depends on it afterwards.
        return Collections.unmodifiableList(new ArrayList<T>(list.subList(from, to))).iterator();
    }

    /**
     * Returns the items of the current page (of the first page before any was read).
     * @return Iterator
     */
    public Iterator<T> currentPage() {
        return getCurrentPage();
    }

    /** Goes back to before the first page. */
    public void reset() {
        // Only the position changes; the filter and sort settings stay in effect.
        setCurrentPageNumber(-1);
    }

    // ------------------------------------------------------------------ sorting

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
        Set<String> names = new TreeSet<String>();
        if (elementType != null) {
            try {
                // Object.class as the stop class leaves out getClass, so "class" is not listed as
                // a property.
                BeanInfo info = Introspector.getBeanInfo(elementType, Object.class);
                for (PropertyDescriptor pd : info.getPropertyDescriptors()) {
                    if (pd.getReadMethod() != null) {
                        // Only readable properties count, since values are read through getters.
                        names.add(pd.getName());
                    }
                }
            } catch (IntrospectionException e) {
                // no properties
            }
        }
        return names;
    }

    public void reSort(SortOrder sortOrder, String sortProperty, Locale sortLocale) {
        // A null order is stored as UNSORTED, so apply skips sorting.
        this.sortOrder = sortOrder == null ? SortOrder.UNSORTED : sortOrder;
        this.sortProperty = sortProperty;
        this.sortLocale = sortLocale;
        apply();
    }

    // ---------------------------------------------------------------- filtering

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
        // Filtering reads values the same way as sorting, so the same readable properties apply.
        return getSortableProperties();
    }

    public Set<FilterMethod> getSupportedFilterMethods() {
        return EnumSet.of(FilterMethod.UNFILTERED, FilterMethod.EQUALS, FilterMethod.BEGINS_WITH,
                          FilterMethod.ENDS_WITH, FilterMethod.CONTAINS);
    }

    public void reFilter(FilterMethod filterMethod, String filterString, String filterProperty,
                         Locale filterLocale) throws IllegalArgumentException {
        // CUSTOM is rejected before any setting changes, which leaves the current filter and sort
        // in place.
        if (filterMethod == FilterMethod.CUSTOM) {
            throw new IllegalArgumentException("Filter method not supported: " + filterMethod);
        }
        this.filterMethod = filterMethod == null ? FilterMethod.UNFILTERED : filterMethod;
        this.filterString = filterString;
        this.filterProperty = filterProperty;
        this.filterLocale = filterLocale;
        apply();
    }

    // ------------------------------------------------------------------ helpers

    /** Filters and sorts the full list again and goes back to before the first page. */
    protected void apply() {
        List<T> result = new ArrayList<T>();
        for (T item : fullList) {
            // The filter gets the item's property value, or the item itself when no property is
            // named or no getter is found.
            if (filterMethod.matches(getProperty(item, filterProperty), filterString, filterLocale)) {
                result.add(item);
            }
        }
        if (sortOrder != SortOrder.UNSORTED) {
            // One collator serves the whole sort, and the default locale is used when none was
            // given.
            final Collator collator = Collator.getInstance(sortLocale == null ? Locale.getDefault() : sortLocale);
            final boolean descending = sortOrder == SortOrder.DESCENDING;
            // Collections.sort is stable, so items that compare equal keep their fullList order.
            Collections.sort(result, new Comparator<T>() {
                public int compare(T a, T b) {
                    int c = compareValues(collator, getProperty(a, sortProperty), getProperty(b, sortProperty));
                    return descending ? -c : c;
                }
            });
        }
        list = result;
        // The count follows the filtered list, so the page counts reflect only the matching items.
        setTotalItemCount(result.size());
        setCurrentPageNumber(-1);
    }

    @SuppressWarnings("unchecked")
    private static int compareValues(Collator collator, Object a, Object b) {
        if (a == null || b == null) {
            // Null sorts before any value and equals another null. Because DESCENDING negates the
            // result, nulls come last in that order.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Text, values that are not Comparable, and a b that is not an instance of a's class are
        // all compared by their String forms with the collator. For example, Integer 5 against
        // Long 10 compares "5" with "10".
        if (a instanceof String || b instanceof String || !(a instanceof Comparable)
            || !a.getClass().isInstance(b)) {
            return collator.compare(String.valueOf(a), String.valueOf(b));
        }
        // This line is reached only when b is an instance of a's class, so compareTo receives a
        // value of its own type.
        return ((Comparable<Object>) a).compareTo(b);
    }

    /**
     * Returns the value of an item's property, read through its getter; the
     * item itself when it has no such property or no property is named.
     */
    protected Object getProperty(Object item, String property) {
        // A null or empty property name means the item itself is the value, as for a list of
        // Strings.
        if (item == null || property == null || property.length() == 0) {
            return item;
        }
        String cap = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        // Tries the bean getter forms and then the bare name; for property "name" that is getName,
        // then isName, then name.
        for (String name : new String[] {"get" + cap, "is" + cap, property}) {
            try {
                // getMethod finds only public methods, inherited ones included. A missing method
                // or a failing call throws, and the loop moves on to the next form of the name.
                Method m = item.getClass().getMethod(name);
                if (m.getParameterTypes().length == 0 && m.getReturnType() != void.class) {
                    return m.invoke(item);
                }
            } catch (Exception e) {
                // try the next form of the name
            }
        }
        // As a last try, takes any no-argument method matching "get" plus the property with case
        // ignored; for example, getURL is found for property "url".
        for (Method m : item.getClass().getMethods()) {
            if (m.getParameterTypes().length == 0 && m.getName().equalsIgnoreCase("get" + property)) {
                try {
                    return m.invoke(item);
                } catch (Exception e) {
                    // Here a failing getter yields null rather than the item.
                    return null;
                }
            }
        }
        // With no getter at all, the item stands for its own value.
        return item;
    }
}
