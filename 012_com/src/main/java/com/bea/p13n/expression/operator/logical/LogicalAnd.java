/*
 * Evaluates its operands in order through isTrue and stops at the first one that is not true, so
 * later operands never run; a null counts as false and a non-Boolean raises ExpressionException.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * True when both operands are true; the second is not evaluated when the
 * first is false.
 */
public class LogicalAnd extends LogicalOperator
{
    private static final long serialVersionUID = 1L;

    public LogicalAnd(Object lhs, Object rhs)
    {
        addSubExpression(lhs);
        addSubExpression(rhs);
    }

    public Object evaluate(EvaluationContext context)
        throws ExpressionException
    {
        // Loops over every sub-expression, so it would behave the same if more than two were
        // added.
        for (int i = 0; i < getSubExpressionCount(); i++) {
            if (!isTrue(i, context))
                return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
