package com.soldarex.commerce.foundation.expression;

/**
 * A search expression is the actual search object from the user - logical
 * and criteria statements, along with a maximum number of matches to
 * return and the sort order of the resulting matches.
 *
 * @see Search
 */
public class SearchImpl implements Search
{

    public long maxReturn = 0;
    public String sort = null;
    public Expression expression = null;

    /**
     * Obtains the maximum number of match results.
     *
     * @return Maximum number of matches.
     */
    public long getMaxReturn()
    {

        return maxReturn;
    }

    /**
     * Sets the maximum number of matches to return.
     *
     * @param maxReturn Number of matches.
     */
    public void setMaxReturn(long maxReturn)
    {

        this.maxReturn = maxReturn;
    }

    /**
     * Obtains a sort criteria.
     *
     * @return Sort criteria.
     */
    public String getSort()
    {

        return sort;

    }

    /**
     * Sets the sorting criteria.
     *
     * @param sort Sorting criteria.
     */
    public void setSort(String sort)
    {

        this.sort = sort;

    }

    /**
     * Retrieves the expression for this search.
     *
     * @return Expression object.
     */
    public Expression getExpression()
    {

        return expression;
    }

    /**
     * Sets the specified expression object for this search expression.
     *
     * @param expression A logical or criteria statement to use.
     */
    public void setExpression(Expression expression)
    {

        this.expression = expression;
    }

    
    public Object value()
    {
        // Copies maxReturn, sort and the expression reference into a fresh Search from SearchHome.
        // The expression is not cloned here.
        Search aCopy = SearchHome.create();

        aCopy.setMaxReturn(maxReturn);

        aCopy.setSort(sort);

        aCopy.setExpression(expression);
        return aCopy;
    }

    
    public Object clone()
    {
        return value();
    }

    
    public String interfaceName()
    {

        return "Search";
    }

    public void setByValue(Object value)
    {

        // Any non-Search value leaves all three fields unchanged.
        if ( value instanceof Search )
        {
            Search that = (Search)value;
            this.setMaxReturn(that.getMaxReturn());
            this.setSort(that.getSort());
            this.setExpression(that.getExpression());
        }
    }

    /**
     * @return -1 if maxReturn, sort and expression is less.
     * @return 0 if maxReturn, sort and expression is equal.
     * @return 1 if maxReturn, sort and expression is greater.
     */
    public int compareTo(Object o)
    {
        int result = 0;
        Search target;

        // The passed in object must be a Search.
        if (!(o instanceof Search))
        {
            throw new ClassCastException();
        }
        target = (Search)o;

        // Compare maxReturn
        result = maxReturn==target.getMaxReturn()?0:maxReturn<target.getMaxReturn()?-1:1;

        // If maxReturn is the same, compare sort.
        if (result == 0)
        {
            // Sort order is maxReturn, then sort text, then expression. A null sort or expression
            // compares as less than a non-null one, and two nulls compare as equal.
            if (this.sort == null || target.getSort() == null)
                result = (this.sort == target.getSort()) ? 0 : (this.sort == null ? -1 : 1);
            else
                result = sort.compareTo(target.getSort());

            // If sort is the same, compare expression.
            if (result == 0)
            {
                if (this.expression == null || target.getExpression() == null)
                    return (this.expression == target.getExpression()) ? 0 : (this.expression == null ? -1 : 1);

                // The expression's own compareTo throws ClassCastException when the kinds differ,
                // for example a Criteria against a Logical. equals below turns that into false.
                result = expression.compareTo(target.getExpression());
            }
        }

        return result;
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        try
        { 
            return this.compareTo(o) == 0;
        }
        catch (ClassCastException e)
        {
            return false;
        }
    }
}
