package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

/**
 * Visitor over operator trees.
 */
public interface OperatorVisitor extends ExpressionVisitor
{
    /**
     * Visits an operator.
     */
    public Object visit(Operator operator, Object data)
        throws ExpressionException;
}
