/*
 * Static factory that returns a new SearchImpl, seen as Search, on every call.
 */
package com.soldarex.commerce.foundation.expression;

/**
 * Creates Search objects.
 */
public class SearchHome
{
    private SearchHome()
    {
    }

    /** @return a new, empty Search. */
    public static Search create()
    {
        return new SearchImpl();
    }
}
