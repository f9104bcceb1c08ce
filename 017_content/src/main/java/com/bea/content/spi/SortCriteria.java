/*
 * Holds the sort keys of a list request in two parallel lists that add fills together, so index i
 * of the names and the directions describes one key, and the order of the add calls sets
 * significance. The shared UNSORTED instance refuses add, and toString renders every key for
 * logging.
 */
package com.bea.content.spi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How a repository is to sort the items of a list: property names, each ascending or
 * descending, most significant first. {@link #UNSORTED} leaves the order to the repository.
 */
public class SortCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    /** No sorting asked for. */
    public static final SortCriteria UNSORTED = new SortCriteria();

    private final List<String> propertyNames = new ArrayList<String>();
    /**
     * Each entry is boxed and lines up with the name at the same index; isAscending unboxes it.
     */
    private final List<Boolean> ascending = new ArrayList<Boolean>();

    public SortCriteria() {
    }

    public SortCriteria(String propertyName, boolean isAscending) {
        add(propertyName, isAscending);
    }

    /**
     * Adds a less significant sort key.
     */
    public SortCriteria add(String propertyName, boolean isAscending) {
        // Identity check: an empty instance made with new stays changeable.
        if (this == UNSORTED) {
            throw new UnsupportedOperationException("UNSORTED cannot be changed");
        }
        propertyNames.add(propertyName);
        ascending.add(Boolean.valueOf(isAscending));
        return this;
    }

    public boolean isUnsorted() {
        return propertyNames.isEmpty();
    }

    public int size() {
        return propertyNames.size();
    }

    public List<String> getPropertyNames() {
        return Collections.unmodifiableList(propertyNames);
    }

    public String getPropertyName(int i) {
        return propertyNames.get(i);
    }

    public boolean isAscending(int i) {
        return ascending.get(i).booleanValue();
    }

    @Override
    public String toString() {
        // new SortCriteria("title", true).add("date", false) gives SortCriteria[title ASC,date
        // DESC], and an empty one gives SortCriteria[].
        StringBuilder sb = new StringBuilder("SortCriteria[");
        for (int i = 0; i < propertyNames.size(); i++) {
            sb.append(i > 0 ? "," : "").append(propertyNames.get(i)).append(isAscending(i) ? " ASC" : " DESC");
        }
        return sb.append("]").toString();
    }
}
