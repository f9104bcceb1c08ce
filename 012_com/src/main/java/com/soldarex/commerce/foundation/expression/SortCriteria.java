package com.soldarex.commerce.foundation.expression;

/**
 * This class has only one use: contains the criteria by which to sort query
 * search results.
 */
public class SortCriteria
{

    public String scope = null;
    public String property = null;
    public boolean isAscending = true;

    /**
     * Creates an instance of a SortCriteria for a specified scope, property
     * and direction to sort.
     *
     * @param scope The scope set of this property.
     * @param property Name of the property.
     * @param isAscending Boolean of whether sort is ascending.
     */
    public SortCriteria(String scope, String property, boolean isAscending)
    {
        this.scope = scope;
        this.property = property;
        this.isAscending = isAscending;
    }

    /**
     * Creates an instance of a SortCriteria for a specified property and
     * direction to sort. This scope property for sort criteria is NULL.
     *
     * @param property Name of the property.
     * @param isAscending Boolean of whether sort is ascending.
     */
    public SortCriteria(String property, boolean isAscending)
    {
        // Leaves the scope null. toString then passes a null property set to the p13n class.
        this(null, property, isAscending);
    }

    /**
     * Creates an instance of a SortCriteria for a specified property for
     * ascending property sort.
     *
     * @param property Name of the proeprty.
     */
    public SortCriteria(String property)
    {
        this(property, true);
    }

    /**
     * Parsing is delegated to the p13n SortCriteria class. Its propertySet, propertyName and
     * isAscending map onto scope, property and isAscending.
     */
    public static SortCriteria[] getSortCriteria(String sortBy)
        throws IllegalArgumentException
    {
        com.bea.p13n.content.expression.
            SortCriteria[] list = com.bea.p13n.content.expression.
            SortCriteria.getSortCriteria(sortBy);

        // Callers get an empty array instead of null when the parser yields no list.
        if (list == null)
            return new SortCriteria[0];
        
        SortCriteria[] sc = new SortCriteria[list.length];
        for (int i = 0; i < list.length ; i ++)
        {
            sc[i] = new SortCriteria(list[i].propertySet,
                                     list[i].propertyName,
                                     list[i].isAscending);
        }
        return sc;
    }

    public String toString()
    {
        // The text is produced by the p13n counterpart built from the same three fields.
        return new com.bea.p13n.content.expression.
            SortCriteria(scope, property, isAscending).toString();
    }
}
