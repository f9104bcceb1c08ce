package com.bea.p13n.ad;

/**
 * Supplies values for varSubstitute. Null leaves the variable unresolved.
 */
public interface VariableFinder
{

/**
 * Looks up the value of a named variable
 * @return Value of the variable
 */
    public String getVariableValue( String name );
    
}
