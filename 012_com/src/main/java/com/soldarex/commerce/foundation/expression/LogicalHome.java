/*
 * Static factory that returns a new LogicalImpl, seen as Logical, on every call.
 */
package com.soldarex.commerce.foundation.expression;

/**
 * Creates Logical objects.
 */
public class LogicalHome
{
    private LogicalHome()
    {
    }

    /** @return a new, empty Logical. */
    public static Logical create()
    {
        return new LogicalImpl();
    }
}
