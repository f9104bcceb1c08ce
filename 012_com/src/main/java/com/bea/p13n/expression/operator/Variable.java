/*
 * Leaf operator with two plain-string operands, the name at index 0 and the type alias at index 1;
 * both are passed to EvaluationContext.getVariable.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * A reference to a variable, identified by its name and/or the alias of its
 * type. Its value is looked up in the evaluation context.
 */
public class Variable extends Operator
{
    private static final long serialVersionUID = 1L;

    /**
     * Two String parameters, matching the name and type-alias operand positions.
     */
    private static final Class[] sig = { String.class, String.class };

    /**
     * @param name the variable name (may be null).
     * @param typeAlias the alias of the variable's type (may be null).
     */
    public Variable(String name, String typeAlias)
    {
        addSubExpression(name);
        addSubExpression(typeAlias);
    }

    public String getName()
    {
        return (String) getSubExpression(0);
    }

    public String getTypeAlias()
    {
        return (String) getSubExpression(1);
    }

    public Class[] getParameterSignature()
    {
        return sig;
    }

    /**
     * Overrides the evaluate that evaluates operands, so the two strings are never evaluated
     * themselves, and a failed lookup is tagged with this variable before it is rethrown.
     */
    public Object evaluate(EvaluationContext context)
        throws ExpressionException
    {
        try {
            return context.getVariable(getName(), getTypeAlias());
        }
        catch (ExpressionException ex) {
            ex.setExpression(this);
            throw ex;
        }
    }
}
