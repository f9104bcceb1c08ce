/*
 * Gives the logical operators isTrue, which evaluates one sub-expression on demand and reads it as
 * a boolean, so each subclass sets its own short-circuit order by the order in which it calls
 * isTrue.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.operator.Operator;

/**
 * Base of the logical operators. Operands are evaluated left to right and
 * only as far as needed; an operand must give a Boolean, and null counts as
 * false.
 */
public abstract class LogicalOperator extends Operator
{
    private static final long serialVersionUID = 1L;

    protected LogicalOperator()
    {
    }

    protected LogicalOperator(Object[] operands)
    {
        super(operands);
    }

    /**
     * Evaluates operand i as a truth value.
     */
    protected boolean isTrue(int index, EvaluationContext context)
        throws ExpressionException
    {
        Object value = evaluateSubExpression(index, context);
        if (value == null)
            return false;
        if (value instanceof Boolean)
            return ((Boolean) value).booleanValue();
        // A non-Boolean, even the String "true", is an error rather than being converted; the
        // message names the operand index, this operator and the value's class.
        throw new ExpressionException("Operand " + index + " of " + this
            + " is not a Boolean (got a " + value.getClass().getName() + ")", this, null);
    }
}
