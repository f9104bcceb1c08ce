/*
 * Operator that calls a static method of a fixed class. Its operands are the arguments, and
 * Operator.evaluate evaluates them first.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * Calls a static method of a class. The operands are the arguments.
 */
public class StaticMethodCall extends MethodCall
{
    private static final long serialVersionUID = 1L;

    private Class targetClass;

    /**
     * @param targetClass the class declaring the method.
     * @param methodName the method name.
     * @param arguments the arguments, may be null for none.
     */
    public StaticMethodCall(Class targetClass, String methodName, Object[] arguments)
    {
        super(methodName);
        this.targetClass = targetClass;
        if (arguments != null) {
            for (int i = 0; i < arguments.length; i++)
                addSubExpression(arguments[i]);
        }
    }

    protected Object evaluate(Object[] values, EvaluationContext context)
        throws ExpressionException
    {
        // The null target makes MethodCall.invoke search only the static methods of targetClass,
        // with every operand value passed as an argument.
        return invoke(targetClass, null, values);
    }
}
