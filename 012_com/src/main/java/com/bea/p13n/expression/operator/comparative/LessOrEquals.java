/*
 * Tests that compare puts the left side at or below the right; operands that do not compare make
 * it false, so it is not the negation of GreaterThan.
 */
package com.bea.p13n.expression.operator.comparative;

/**
 * True when the left-hand side is less than or equal to the right-hand side.
 */
public class LessOrEquals extends ComparativeOperator
{
    private static final long serialVersionUID = 1L;

    public LessOrEquals(Object lhs, Object rhs)
    {
        super(lhs, rhs);
    }

    protected boolean test(Object lhs, Object rhs)
    {
        int c = compare(lhs, rhs);
        return c != NOT_COMPARABLE && c <= 0;
    }
}
