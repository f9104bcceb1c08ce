/*
 * Tests equality with ComparativeOperator.isEqual, so Integer 1 equals Long 1 and the String "1",
 * and two nulls are equal.
 */
package com.bea.p13n.expression.operator.comparative;

/**
 * True when the left-hand side is equal to the right-hand side.
 */
public class Equals extends ComparativeOperator
{
    private static final long serialVersionUID = 1L;

    public Equals(Object lhs, Object rhs)
    {
        super(lhs, rhs);
    }

    protected boolean test(Object lhs, Object rhs)
    {
        return isEqual(lhs, rhs);
    }
}
