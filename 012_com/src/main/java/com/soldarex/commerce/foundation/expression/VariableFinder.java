package com.soldarex.commerce.foundation.expression;

/**
 * Looks up the values of variables used in expression text.
 *
 * @see MapVariableFinder
 */
public interface VariableFinder
{
    /**
     * @return the value of the named variable, or null if it is not set.
     */
    public String getVariableValue(String name);
}
