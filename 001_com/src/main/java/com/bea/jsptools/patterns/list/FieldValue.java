/*
 * Immutable description of one list column, handed to ListFieldsTag through addField; every field
 * is final and set only in the constructor.
 */
package com.bea.jsptools.patterns.list;

import java.io.Serializable;

/**
 * A column of a list: its heading and the property it sorts by.
 */
public class FieldValue implements Serializable
{
    private static final long serialVersionUID = 1L;

    private final String displayName;
    private final boolean sortable;
    private final String sortableFieldName;

    /**
     * @param displayName the heading
     * @param sortable whether the column sorts the list
     * @param sortableFieldName the property the column sorts by; may be null
     */
    public FieldValue(String displayName, boolean sortable, String sortableFieldName)
    {
        this.displayName = displayName;
        this.sortable = sortable;
        this.sortableFieldName = sortableFieldName;
    }

    /**
     * @return the name of the column: the property it sorts by, else its heading
     */
    public String getName()
    {
        // For example, sortableFieldName "lastName" with heading "Last Name" gives "lastName", and
        // a null sortableFieldName gives "Last Name". ListFieldsTag passes this value as {0} to
        // the sort tooltip pattern.
        return (sortableFieldName != null) ? sortableFieldName : displayName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean isSortable()
    {
        return sortable;
    }

    public String getSortableFieldName()
    {
        return sortableFieldName;
    }
}
