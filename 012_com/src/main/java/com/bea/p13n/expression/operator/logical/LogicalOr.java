/*
 * Asks isTrue of each operand in order and returns true at the first true one, so the right side
 * runs only when the left is false or null; a non-Boolean raises ExpressionException.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * True when either operand is true; the second is not evaluated when the
 * first is true.
 */
public class LogicalOr extends LogicalOperator
{
    private static final long serialVersionUID = 1L;

    public LogicalOr(Object lhs, Object rhs)
    {
        addSubExpression(lhs);
        addSubExpression(rhs);
    }

    public Object evaluate(EvaluationContext context)
        throws ExpressionException
    {
        for (int i = 0; i < getSubExpressionCount(); i++) {
            if (isTrue(i, context))
                return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
