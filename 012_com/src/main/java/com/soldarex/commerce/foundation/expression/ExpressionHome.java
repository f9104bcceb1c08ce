/*
 * Static factory that returns a new ExpressionImpl, seen as Expression, on every call.
 */
package com.soldarex.commerce.foundation.expression;

/**
 * Creates Expression objects.
 */
public class ExpressionHome
{
    private ExpressionHome()
    {
    }

    /** @return a new, empty Expression. */
    public static Expression create()
    {
        return new ExpressionImpl();
    }
}
