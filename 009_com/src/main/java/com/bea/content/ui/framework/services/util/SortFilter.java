package com.bea.content.ui.framework.services.util;

/**
 * Interface defining the basic methods associated with a sort filter
 */

public interface SortFilter
{
    /**
     * Retrieves the name of the property to sort by
     */
    public String getSortPropertyName();

    /**
     * Sets the name of the property to sort by
     * @param sortPropertyName the name of the property to sort by
     */
    public void setSortPropertyName(String sortPropertyName);

    /**
     * Returns <code>true</code> if the filter should sort the results ascending
     * or <code>false</code> if sorting descending.
     */
    public boolean isSortAscending();

    /**
     * Sets the sort order in which the results should be sorted using this filter.
     * <code>true</code> if sorting ascending and <code>false</code> if sorting descending.
     * @param isSortAscending the sort order
     */
    public void setSortAscending(boolean isSortAscending);

}
