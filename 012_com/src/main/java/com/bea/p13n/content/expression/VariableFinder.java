package com.bea.p13n.content.expression;

/**
 * Looks up the values of the variables used in expression text (see
 * {@link Variables#varSubstitute(String, VariableFinder)}).
 */
public interface VariableFinder
{
    /**
     * @return the value of the named variable, or null if it is not set.
     */
    public String getVariableValue(String name);
}
