/*
 * Operator that calls a named method on an evaluated target. Operand 0 is the target and the rest
 * are arguments, all evaluated by Operator.evaluate before MethodCall.invoke picks a matching
 * public instance method.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * Calls a method on the value of an expression (typically a Variable). The
 * first operand is the target, the others are the arguments.
 */
public class InstanceMethodCall extends MethodCall
{
    private static final long serialVersionUID = 1L;

    /**
     * @param target the expression (or value) the method is called on.
     * @param methodName the method name.
     * @param arguments the arguments, may be null for none.
     */
    public InstanceMethodCall(Object target, String methodName, Object[] arguments)
    {
        super(methodName);
        addSubExpression(target);
        if (arguments != null) {
            for (int i = 0; i < arguments.length; i++)
                addSubExpression(arguments[i]);
        }
    }

    protected Object evaluate(Object[] values, EvaluationContext context)
        throws ExpressionException
    {
        Object target = values[0];
        // A null target has no class to search, so the call fails with an ExpressionException
        // naming the method.
        if (target == null)
            throw new ExpressionException("Cannot call " + getMethodName() + " on null", this, null);
        // With operands (target, 1, 2), this copies the values 1 and 2 into a two-element argument
        // array.
        Object[] args = new Object[values.length - 1];
        System.arraycopy(values, 1, args, 0, args.length);
        // Searches the runtime class of the value, not any declared type.
        return invoke(target.getClass(), target, args);
    }
}
