/*
 * Static factory that returns a new CriteriaImpl, seen as Criteria, on every call.
 */
package com.soldarex.commerce.foundation.expression;

/**
 * Creates Criteria objects.
 */
public class CriteriaHome
{
    private CriteriaHome()
    {
    }

    /** @return a new, empty Criteria. */
    public static Criteria create()
    {
        return new CriteriaImpl();
    }
}
