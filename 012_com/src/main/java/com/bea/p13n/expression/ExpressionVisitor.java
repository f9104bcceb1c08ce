package com.bea.p13n.expression;

/**
 * Visitor over expression trees.
 */
public interface ExpressionVisitor
{
    /**
     * Visits an expression node.
     *
     * @param expression the node visited.
     * @param data traversal data passed by the caller.
     * @return a result of the visitor's choice.
     */
    public Object visit(Expression expression, Object data)
        throws ExpressionException;
}
