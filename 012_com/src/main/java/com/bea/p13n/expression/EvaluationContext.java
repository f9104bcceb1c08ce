package com.bea.p13n.expression;

/**
 * Supplies the values of variables while an expression is evaluated.
 */
public interface EvaluationContext
{
    /**
     * Returns the current value of a variable.
     *
     * @param name the variable name (may be null when only the type alias is given).
     * @param typeAlias the alias naming the variable's type (may be null).
     * @return the bound value.
     * @exception ExpressionException if the variable is not bound.
     */
    public Object getVariable(String name, String typeAlias)
        throws ExpressionException;
}
