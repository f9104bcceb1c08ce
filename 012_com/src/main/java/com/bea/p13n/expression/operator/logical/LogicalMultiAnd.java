/*
 * A conjunction over any number of operands: it asks isTrue of each in order and returns false at
 * the first that is not true, so an empty operand list gives true.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * True when all of its operands are true (also when it has none). Operands
 * after the first false one are not evaluated.
 */
public class LogicalMultiAnd extends LogicalOperator
{
    private static final long serialVersionUID = 1L;

    public LogicalMultiAnd()
    {
    }

    public LogicalMultiAnd(Object[] operands)
    {
        super(operands);
    }

    public Object evaluate(EvaluationContext context)
        throws ExpressionException
    {
        for (int i = 0; i < getSubExpressionCount(); i++) {
            if (!isTrue(i, context))
                return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }
}
