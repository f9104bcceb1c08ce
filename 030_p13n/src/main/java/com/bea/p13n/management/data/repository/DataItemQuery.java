/*
 * Wraps a DataItemFilter so that a repository can select items with it.
 */
package com.bea.p13n.management.data.repository;

import java.io.Serializable;

/**
 * Selects the data items of a repository: those its filter accepts.
 */
public class DataItemQuery implements Serializable {

    private static final long serialVersionUID = 1L;

    private final DataItemFilter filter;

    public DataItemQuery(DataItemFilter filter) {
        this.filter = filter;
    }

    public DataItemFilter getFilter() {
        return filter;
    }

    public boolean matches(DataItem item) {
        // A null filter selects every item.
        return filter == null || filter.accepts(item);
    }
}
