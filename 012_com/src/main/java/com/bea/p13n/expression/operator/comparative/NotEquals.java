/*
 * Negates isEqual, so a null against a non-null value, or values of unrelated types that differ by
 * equals, count as not equal.
 */
package com.bea.p13n.expression.operator.comparative;

/**
 * True when the left-hand side is not equal to the right-hand side.
 */
public class NotEquals extends ComparativeOperator
{
    private static final long serialVersionUID = 1L;

    public NotEquals(Object lhs, Object rhs)
    {
        super(lhs, rhs);
    }

    protected boolean test(Object lhs, Object rhs)
    {
        return !isEqual(lhs, rhs);
    }
}
