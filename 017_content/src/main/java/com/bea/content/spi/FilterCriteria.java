/*
 * Holds the filters of a list request in three parallel lists that add fills together, so index i
 * of the property names, methods and values always describes one filter. The constructors and add
 * are the only writers. The readers either go by index or return a read-only view. toString prints
 * every filter for logging, and the shared UNFILTERED instance refuses add, so it can be handed to
 * any caller without being changed.
 */
package com.bea.content.spi;

import com.bea.p13n.pagination.FilterMethod;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which items of a list a repository is to keep: for each filter a property name, how the
 * property's value is compared (equals, begins with, ends with, contains) and the value.
 * An item is kept when it passes every filter. {@link #UNFILTERED} keeps all items.
 */
public class FilterCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    /** No filtering asked for. */
    public static final FilterCriteria UNFILTERED = new FilterCriteria();

    /**
     * Parallel to methods and values: add appends to all three, so their sizes always match.
     */
    private final List<String> propertyNames = new ArrayList<String>();
    private final List<FilterMethod> methods = new ArrayList<FilterMethod>();
    private final List<Object> values = new ArrayList<Object>();

    public FilterCriteria() {
    }

    public FilterCriteria(String propertyName, FilterMethod method, Object value) {
        add(propertyName, method, value);
    }

    public FilterCriteria add(String propertyName, FilterMethod method, Object value) {
        // Checked by identity, so a new empty FilterCriteria stays changeable while the shared
        // constant does not.
        if (this == UNFILTERED) {
            throw new UnsupportedOperationException("UNFILTERED cannot be changed");
        }
        propertyNames.add(propertyName);
        methods.add(method);
        values.add(value);
        return this;
    }

    public boolean isUnfiltered() {
        return propertyNames.isEmpty();
    }

    public int size() {
        return propertyNames.size();
    }

    public List<String> getPropertyNames() {
        return Collections.unmodifiableList(propertyNames);
    }

    /**
     * An index outside 0 to size() minus 1 throws IndexOutOfBoundsException from the list.
     */
    public String getPropertyName(int i) {
        return propertyNames.get(i);
    }

    public FilterMethod getFilterMethod(int i) {
        return methods.get(i);
    }

    public Object getValue(int i) {
        return values.get(i);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FilterCriteria[");
        for (int i = 0; i < propertyNames.size(); i++) {
            sb.append(i > 0 ? "," : "").append(propertyNames.get(i)).append(' ').append(methods.get(i))
              .append(' ').append(values.get(i));
        }
        return sb.append("]").toString();
    }
}
