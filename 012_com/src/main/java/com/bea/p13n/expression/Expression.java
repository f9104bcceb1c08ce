package com.bea.p13n.expression;

import java.io.Serializable;

/**
 * A node of an expression tree. Each node holds an ordered list of
 * sub-expressions; a sub-expression is either another Expression or a plain
 * value (a literal such as a String, Number, Boolean or null).
 */
public interface Expression extends Serializable
{
    /**
     * @return the number of sub-expressions of this node.
     */
    public int getSubExpressionCount();

    /**
     * @param index 0-based position of the sub-expression.
     * @return the sub-expression (an Expression or a literal value, may be null).
     */
    public Object getSubExpression(int index);

    /**
     * Replaces the sub-expression at the given position. An index equal to the
     * current count appends.
     */
    public void setSubExpression(int index, Object subExpression);

    /**
     * Appends a sub-expression.
     */
    public void addSubExpression(Object subExpression);

    /**
     * Removes the sub-expression at the given position; the later ones move down.
     *
     * @return the removed sub-expression.
     */
    public Object removeSubExpression(int index);

    /**
     * Calls the visitor on this node.
     */
    public Object accept(ExpressionVisitor visitor, Object data)
        throws ExpressionException;

    /**
     * Computes the value of this expression.
     *
     * @param context resolves the variables the expression refers to.
     * @return the value (a Boolean for conditions).
     */
    public Object evaluate(EvaluationContext context)
        throws ExpressionException;
}
