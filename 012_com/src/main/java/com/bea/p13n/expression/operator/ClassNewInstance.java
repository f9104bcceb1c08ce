/*
 * Operator that builds an object by reflection. The operands are the constructor arguments, and
 * Operator.evaluate evaluates them first. On each evaluation the public constructor with exactly
 * the given parameter types is looked up and invoked with those values.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Creates a new instance of a class with the constructor of the given
 * parameter types. The operands are the constructor arguments.
 */
public class ClassNewInstance extends Operator
{
    private static final long serialVersionUID = 1L;

    private Class instanceClass;
    private Class[] parameterTypes;

    /**
     * @param instanceClass the class to instantiate.
     * @param parameterTypes the constructor's parameter types.
     * @param arguments the arguments (literals or expressions), one per parameter.
     */
    public ClassNewInstance(Class instanceClass, Class[] parameterTypes, Object[] arguments)
    {
        super(arguments);
        this.instanceClass = instanceClass;
        // A null signature becomes an empty array, which selects the public no-argument
        // constructor.
        this.parameterTypes = (parameterTypes == null ? new Class[0] : parameterTypes);
    }

    public Class[] getParameterSignature()
    {
        return parameterTypes;
    }

    protected Object evaluate(Object[] values, EvaluationContext context)
        throws ExpressionException
    {
        try {
            Constructor con = instanceClass.getConstructor(parameterTypes);
            return con.newInstance(values);
        }
        catch (InvocationTargetException ex) {
            throw new ExpressionException("Cannot create " + instanceClass.getName()
                + ": " + ex.getTargetException(), this, ex.getTargetException());
        }
        catch (Exception ex) {
            // Every other failure is wrapped the same way, such as a missing public constructor of
            // that signature or arguments the constructor cannot take.
            throw new ExpressionException("Cannot create " + instanceClass.getName()
                + ": " + ex, this, ex);
        }
    }

    public String toString()
    {
        // Replaces the leading simple name that Operator.toString prints, so
        // java.lang.StringBuffer with the operand "abc" prints as "new
        // java.lang.StringBuffer('abc')".
        return "new " + instanceClass.getName() + super.toString().substring("ClassNewInstance".length());
    }
}
