/*
 * Inverts isTrue of its single operand, so a null operand value yields true, while a non-Boolean
 * value raises the ExpressionException from isTrue instead of giving a result.
 */
package com.bea.p13n.expression.operator.logical;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;

/**
 * Negates its single operand.
 */
public class LogicalNot extends LogicalOperator
{
    private static final long serialVersionUID = 1L;

    public LogicalNot(Object operand)
    {
        addSubExpression(operand);
    }

    public Object getOperand()
    {
        return getSubExpression(0);
    }

    public Object evaluate(EvaluationContext context)
        throws ExpressionException
    {
        return Boolean.valueOf(!isTrue(0, context));
    }
}
