/*
 * A disjunction over any number of operands: each is put to isTrue in order and the first true one
 * ends the loop; a null value counts as false and a non-Boolean value raises ExpressionException.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * True when any of its operands is true (false when it has none). Operands
 * after the first true one are not evaluated.
 */
public class LogicalMultiOr extends LogicalOperator
{
    private static final long serialVersionUID = 1L;

    public LogicalMultiOr()
    {
    }

    public LogicalMultiOr(Object[] operands)
    {
        super(operands);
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
