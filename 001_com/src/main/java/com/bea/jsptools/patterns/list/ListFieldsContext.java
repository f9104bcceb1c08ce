package com.bea.jsptools.patterns.list;

import java.util.Iterator;

/**
 * The table a list field tag is part of: the field tags declare their columns during the header
 * pass and write their cells during the row passes.
 */
public interface ListFieldsContext
{
    /**
     * @return whether the body runs as the header pass (the fields declare their columns)
     */
    public boolean isBuildingHeader();

    /**
     * @return whether the body runs as the footer pass
     */
    public boolean isBuildingFooter();

    /**
     * @param field a column, added during the header pass
     */
    public void addField(FieldValue field);

    /**
     * @return the iterator of the items of the page shown, or null
     */
    public Iterator getIterator();

    /**
     * @return whether the page shown has no item
     */
    public boolean isEmpty();
}
