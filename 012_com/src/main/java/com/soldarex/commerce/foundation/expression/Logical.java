/*
 * Declares an expression node that joins its child expressions under one operator, "&&" or "||".
 * Its child methods follow the java.util.Collection method names with a Children suffix, taking
 * Expression where a single element goes in. New instances come from LogicalHome.
 */
package com.soldarex.commerce.foundation.expression;

import java.util.Collection;
import java.util.Iterator;

/**
 * Joins child expressions with "&amp;&amp;" or "||".
 *
 * @see LogicalImpl
 */
public interface Logical extends Expression
{
    public Collection getAllChildren();

    public void setAllChildren(Collection children);

    public boolean addChildren(Expression element);

    public boolean addAllChildren(Collection c);

    public void clearChildren();

    public boolean containsChildren(Expression element);

    public boolean containsAllChildren(Collection c);

    public boolean equalsChildren(Object o);

    public int hashCodeChildren();

    public boolean isEmptyChildren();

    public Iterator iteratorChildren();

    public boolean removeChildren(Expression element);

    public boolean removeAllChildren(Collection c);

    public boolean retainAllChildren(Collection c);

    public int sizeChildren();

    /** @return "&amp;&amp;" or "||". */
    public String getLogical();

    public void setLogical(String logical);
}
