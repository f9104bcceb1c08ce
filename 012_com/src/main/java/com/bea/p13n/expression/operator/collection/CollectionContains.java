/*
 * Tests whether any element of the left-hand collection equals the right-hand value by isEqual; a
 * collection on the right is sought whole, as a single element.
 */
package com.bea.p13n.expression.operator.collection;

import java.util.Collection;

/**
 * True when the left-hand collection holds the right-hand value.
 */
public class CollectionContains extends CollectionOperator
{
    private static final long serialVersionUID = 1L;

    public CollectionContains(Object lhs, Object rhs)
    {
        super(lhs, rhs);
    }

    protected boolean test(Collection lhs, Object rhs)
    {
        return containsValue(lhs, rhs);
    }
}
