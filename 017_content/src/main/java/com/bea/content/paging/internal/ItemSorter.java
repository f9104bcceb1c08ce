/*
 * Filters and then sorts a list of items for ItemLoadingAdapter.fetchItems. Criteria come first
 * from the query and then from the lists under FILTER_CRITERIA_KEY and SORT_CRITERIA_KEY on its
 * context. Every filter must accept an item, and sort criteria are tried in order until one tells
 * two items apart. Values come from getProperty, which asks the context's property providers
 * first, then a node's system or stored properties, then a public getter. Custom filters and
 * property sorters are looked up on the context again for each item or comparison.
 */
package com.bea.content.paging.internal;

import com.bea.content.ContentContext;
import com.bea.content.Node;
import com.bea.content.Property;
import com.bea.content.RepositoryException;
import com.bea.content.RepositoryRuntimeException;
import com.bea.content.Value;
import com.bea.content.federated.internal.delegate.NodeLogic;
import com.bea.content.paging.ContentListKeys;
import com.bea.content.paging.FilterCriteria;
import com.bea.content.paging.IObjectFilter;
import com.bea.content.paging.IPropertyProvider;
import com.bea.content.paging.IPropertySorter;
import com.bea.content.paging.SortCriteria;
import com.bea.p13n.pagination.FilterMethod;
import com.bea.p13n.pagination.SortOrder;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sorts and filters the items of paged lists by the criteria of a query and of its context.
 * A property of an item is: for a node a system property (cm_nodeName, cm_path,
 * cm_createdDate...) or else the first value of the node's property of that name; the value a
 * property provider of the context offers; else the bean property of that name.
 */
public class ItemSorter {

    /**
     * Only static helpers, so no instances are made.
     */
    private ItemSorter() {
    }

    /**
     * A new list of the items that pass the filters, sorted.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> sortAndFilter(QueryMetadata query, Class<T> itemClass, List<T> items)
        throws RepositoryException {
        // May be null. The context lists and the provider, filter and sorter lookups are then all
        // skipped.
        ContentContext context = query.getContext();
        List<FilterCriteria> filters = new ArrayList<FilterCriteria>();
        List<SortCriteria> sorts = new ArrayList<SortCriteria>();
        // The query's criteria go first, so they take precedence in sort order ahead of the
        // context's criteria.
        if (!query.getFilterCriteria().isUnfiltered()) {
            filters.add(query.getFilterCriteria());
        }
        if (!query.getSortCriteria().isUnsorted()) {
            sorts.add(query.getSortCriteria());
        }
        if (context != null) {
            Object f = context.getParameter(ContentListKeys.FILTER_CRITERIA_KEY);
            // Anything other than a List under the key is ignored, and so is any element that is
            // not criteria or is unfiltered.
            if (f instanceof List) {
                for (Object o : (List<Object>) f) {
                    if (o instanceof FilterCriteria && !((FilterCriteria) o).isUnfiltered()) {
                        filters.add((FilterCriteria) o);
                    }
                }
            }
            Object s = context.getParameter(ContentListKeys.SORT_CRITERIA_KEY);
            if (s instanceof List) {
                for (Object o : (List<Object>) s) {
                    if (o instanceof SortCriteria && !((SortCriteria) o).isUnsorted()) {
                        sorts.add((SortCriteria) o);
                    }
                }
            }
        }
        // Filtering runs into a new list, so the caller's list is never reordered.
        List<T> result = new ArrayList<T>();
        for (T item : items) {
            // Null items are always dropped, whatever the filters say.
            if (item != null && accept(context, filters, item)) {
                result.add(item);
            }
        }
        // With no sort criteria the filtered items keep their loaded order. Collections.sort is
        // stable, so items that compare equal also keep it.
        if (!sorts.isEmpty()) {
            Collections.sort(result, comparator(context, itemClass, sorts));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static boolean accept(ContentContext context, List<FilterCriteria> filters, Object item)
        throws RepositoryException {
        for (FilterCriteria fc : filters) {
            FilterMethod m = fc.getFilterMethod();
            // CUSTOM matches nothing itself. Each IObjectFilter on the context that supports the
            // item gets the filter string and locale and may reject it, and with no filters listed
            // every item passes.
            if (m == FilterMethod.CUSTOM) {
                Object list = context == null ? null : context.getParameter(IObjectFilter.OBJECT_FILTER_KEY);
                if (list instanceof List) {
                    for (Object o : (List<Object>) list) {
                        IObjectFilter filter = (IObjectFilter) o;
                        if (supports(filter.getSupportedTypes(context), item)) {
                            filter.setState(context, fc.getFilterString(), fc.getLocale());
                            if (!filter.accept(context, item)) {
                                return false;
                            }
                        }
                    }
                }
                continue;
            }
            Object value = getProperty(context, item, fc.getPropertyName());
            Locale locale = fc.getLocale() != null ? fc.getLocale() : Locale.getDefault();
            // Matching is case-insensitive in the criteria's locale or the default. A null value
            // becomes "", so EQUALS with an empty or null filter string accepts it. For example,
            // CONTAINS "Rep" matches "Report" because "report" contains "rep".
            String v = value == null ? "" : toText(value).toLowerCase(locale);
            String f = fc.getFilterString() == null ? "" : fc.getFilterString().toLowerCase(locale);
            boolean ok;
            if (m == FilterMethod.EQUALS) {
                ok = v.equals(f);
            } else if (m == FilterMethod.BEGINS_WITH) {
                ok = v.startsWith(f);
            } else if (m == FilterMethod.ENDS_WITH) {
                ok = v.endsWith(f);
            } else if (m == FilterMethod.CONTAINS) {
                ok = v.contains(f);
            } else {
                // Any other method, such as UNFILTERED, lets the item through.
                ok = true;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null type set counts as supporting everything. Otherwise the item must be an instance of
     * at least one listed class.
     */
    private static boolean supports(java.util.Set<Class> types, Object item) {
        if (types == null) {
            return true;
        }
        for (Class<?> c : types) {
            if (c.isInstance(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calendars are matched as their epoch milliseconds in text, not as formatted dates.
     */
    private static String toText(Object value) {
        if (value instanceof Calendar) {
            return String.valueOf(((Calendar) value).getTimeInMillis());
        }
        return String.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private static <T> Comparator<T> comparator(final ContentContext context, final Class<T> itemClass,
                                                final List<SortCriteria> sorts) {
        return new Comparator<T>() {
            public int compare(T a, T b) {
                for (SortCriteria sc : sorts) {
                    int r = compareBy(context, itemClass, sc, a, b);
                    if (r != 0) {
                        // Each criterion's result is flipped on its own when DESCENDING, so "A
                        // ascending, B descending" works. The first non-zero result decides.
                        return sc.getSortOrder() == SortOrder.DESCENDING ? -r : r;
                    }
                }
                return 0;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static int compareBy(ContentContext context, Class<?> itemClass, SortCriteria sc, Object a, Object b) {
        // Sorters are looked up on every comparison. Only the first item decides whether a
        // sorter's types fit.
        Object list = context == null ? null : context.getParameter(IPropertySorter.PROPERTY_SORTER_KEY);
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                IPropertySorter sorter = (IPropertySorter) o;
                java.util.Set<String> props = sorter.getSortableProperties(context, itemClass);
                if (supports(sorter.getSupportedTypes(context), a) && props != null
                    && props.contains(sc.getPropertyName())) {
                    try {
                        // State is set right before each compare, because the sorter is shared
                        // across criteria and comparisons. Repository failures are rethrown
                        // unchecked, since Comparator cannot throw checked exceptions.
                        sorter.setState(context, sc.getPropertyName(), sc.getLocale());
                        return sorter.compare(getProperty(context, a, sc.getPropertyName()),
                                              getProperty(context, b, sc.getPropertyName()));
                    } catch (RepositoryException e) {
                        throw new RepositoryRuntimeException(e);
                    }
                }
            }
        }
        Object va;
        Object vb;
        try {
            va = getProperty(context, a, sc.getPropertyName());
            vb = getProperty(context, b, sc.getPropertyName());
        } catch (RepositoryException e) {
            throw new RepositoryRuntimeException(e);
        }
        // Nulls come before any value when ascending and after when descending.
        if (va == null) {
            return vb == null ? 0 : -1;
        }
        if (vb == null) {
            return 1;
        }
        // Strings are collated for the locale rather than compared by char code, so accents and
        // case order follow that language.
        if (va instanceof String && vb instanceof String) {
            Locale locale = sc.getLocale() != null ? sc.getLocale() : Locale.getDefault();
            return java.text.Collator.getInstance(locale).compare(va, vb);
        }
        // Natural order applies only when the second value is an instance of the first value's
        // class. Otherwise the values fall back to text comparison, where Integer 10 against Long
        // 9 gives "10" before "9".
        if (va instanceof Comparable && va.getClass().isInstance(vb)) {
            return ((Comparable<Object>) va).compareTo(vb);
        }
        return String.valueOf(va).compareTo(String.valueOf(vb));
    }

    /**
     * The value of a property of an item, or null.
     */
    @SuppressWarnings("unchecked")
    public static Object getProperty(ContentContext context, Object item, String name) throws RepositoryException {
        // A null name or item has no value, and callers get null rather than an exception.
        if (name == null || item == null) {
            return null;
        }
        Object list = context == null ? null : context.getParameter(IPropertyProvider.PROPERTY_PROVIDER_KEY);
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                IPropertyProvider provider = (IPropertyProvider) o;
                if (!supports(provider.getSupportedTypes(context), item)) {
                    continue;
                }
                // A provider answers only if its descriptor map has the name with a read method.
                // That method is called on the provider, not the item, after setState binds the
                // item.
                Map<String, PropertyDescriptor> props = provider.getExtendedProperties(context, item.getClass());
                PropertyDescriptor pd = props == null ? null : props.get(name);
                if (pd != null && pd.getReadMethod() != null) {
                    provider.setState(context, item);
                    try {
                        return pd.getReadMethod().invoke(provider);
                    } catch (Exception e) {
                        throw new RepositoryException("Cannot read " + name, e);
                    } finally {
                        // Always runs, so the provider is unbound even when the read throws.
                        provider.reset();
                    }
                }
            }
        }
        // Providers take precedence. Nodes then use their own lookup and every other item its
        // public getters.
        if (item instanceof Node) {
            return getNodeProperty((Node) item, name);
        }
        return getBeanProperty(item, name);
    }

    /**
     * A fixed set of system names comes first, with "name" and "path" as aliases. Any other name
     * reads the first value of the node property of that name, or null when it is absent.
     */
    private static Object getNodeProperty(Node node, String name) throws RepositoryException {
        if (name.equals("cm_nodeName") || name.equals("name")) {
            return node.getName();
        }
        if (name.equals("cm_path") || name.equals("path")) {
            return node.getPath();
        }
        if (name.equals("cm_uid")) {
            return node.getId() == null ? null : node.getId().getUid();
        }
        if (name.equals("cm_createdDate")) {
            return node.getCreatedDate();
        }
        if (name.equals("cm_createdBy")) {
            return node.getCreatedBy();
        }
        if (name.equals("cm_modifiedDate")) {
            return node.getModifiedDate();
        }
        if (name.equals("cm_modifiedBy")) {
            return node.getModifiedBy();
        }
        if (name.equals("cm_objectClass")) {
            return node.getObjectClass() == null ? null : node.getObjectClass().getName();
        }
        if (name.equals("cm_isHierarchy")) {
            // Both type checks give a Boolean, so they sort by Boolean order (false before true).
            return Boolean.valueOf(node.getType() == NodeLogic.HIERARCHY);
        }
        if (name.equals("cm_isContent")) {
            return Boolean.valueOf(node.getType() == NodeLogic.CONTENT);
        }
        Property p = node.getProperty(name);
        Value v = p == null ? null : p.getValue();
        return v == null ? null : v.getValue();
    }

    private static Object getBeanProperty(Object item, String name) {
        // The cm_ prefix is dropped and nodeName maps to name. For example, cm_createdDate tries
        // getCreatedDate and then isCreatedDate.
        String n = name.startsWith("cm_") ? name.substring(3) : name;
        if (n.equals("nodeName")) {
            n = "name";
        }
        String cap = Character.toUpperCase(n.charAt(0)) + n.substring(1);
        for (String prefix : new String[] {"get", "is"}) {
            try {
                // getMethod finds only public methods with no parameters.
                Method m = item.getClass().getMethod(prefix + cap);
                return m.invoke(item);
            } catch (NoSuchMethodException e) {
                // try the next form
            } catch (Exception e) {
                // Any failure other than a missing method, such as an exception thrown by the
                // getter, yields null, and the item is then matched or sorted as having no value.
                return null;
            }
        }
        return null;
    }
}
