/*
 * Declares a search as an expression, a cap on returned matches and a sort string, with copy
 * support: value returns a copy and setByValue copies another search's fields in. New instances
 * come from SearchHome.
 */
package com.soldarex.commerce.foundation.expression;

import java.io.Serializable;

/**
 * A search: an expression, the maximum number of matches and their sort
 * order.
 *
 * @see SearchImpl
 */
public interface Search extends Comparable, Cloneable, Serializable
{
    public long getMaxReturn();

    public void setMaxReturn(long maxReturn);

    public String getSort();

    public void setSort(String sort);

    public Expression getExpression();

    public void setExpression(Expression expression);

    /** @return a copy of this search. */
    public Object value();

    public Object clone();

    public String interfaceName();

    /** Copies the fields of another Search into this one. */
    public void setByValue(Object value);
}
