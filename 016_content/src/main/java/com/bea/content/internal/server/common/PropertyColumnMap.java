/*
 * Holds an ordered mapping from property names to column names and column types. Two parallel maps
 * are always updated together in add, so both share the same key set and the same order. Lookups
 * return null for a property that was never added.
 */
package com.bea.content.internal.server.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps the names of the properties a table can sort and filter on natively to their columns and
 * column types.
 */
public class PropertyColumnMap {

    /**
     * The kinds of column a property can map to.
     */
    public enum ColumnType {
        VARCHAR, INTEGER, TIMESTAMP, BOOLEAN
    }

    /**
     * LinkedHashMap keeps properties in the order they were first added, and getProperties
     * iterates them in that order.
     */
    private final Map<String, String> columns = new LinkedHashMap<String, String>();
    private final Map<String, ColumnType> types = new LinkedHashMap<String, ColumnType>();

    /**
     * Maps a property to a column.
     *
     * @return this map, so that calls can be chained
     */
    public PropertyColumnMap add(String property, String column, ColumnType type) {
        // Adding a property a second time replaces its column and type but keeps its first
        // position.
        columns.put(property, column);
        types.put(property, type);
        return this;
    }

    /**
     * @return the names of the mapped properties
     */
    public Set<String> getProperties() {
        // This is a read-only view, so later calls to add show up in it, but callers cannot change
        // the map through it.
        return Collections.unmodifiableSet(columns.keySet());
    }

    public boolean contains(String property) {
        return columns.containsKey(property);
    }

    /**
     * @return the column of the property, null when not mapped
     */
    public String getColumn(String property) {
        return columns.get(property);
    }

    /**
     * @return the column type of the property, null when not mapped
     */
    public ColumnType getType(String property) {
        return types.get(property);
    }
}
