/*
 * Tests that compare puts the left side at or above the right; a null, an unparsable string or
 * unrelated types make it false.
 */
package com.bea.p13n.expression.operator.comparative;

/**
 * True when the left-hand side is greater than or equal to the right-hand side.
 */
public class GreaterOrEquals extends ComparativeOperator
{
    private static final long serialVersionUID = 1L;

    public GreaterOrEquals(Object lhs, Object rhs)
    {
        super(lhs, rhs);
    }

    protected boolean test(Object lhs, Object rhs)
    {
        int c = compare(lhs, rhs);
        return c != NOT_COMPARABLE && c >= 0;
    }
}
