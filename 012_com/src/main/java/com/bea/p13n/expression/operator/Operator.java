/*
 * Base of the evaluable expression nodes; it keeps the operands in one ordered list, each a nested
 * Expression or a literal. evaluate(EvaluationContext) first evaluates every operand in order,
 * then hands the array of values to the protected evaluate(Object[], EvaluationContext) that
 * subclasses override. Exceptions raised there are tagged with this operator. The same list serves
 * the visitors, toString and clone, and subclasses such as Variable give fixed meanings to operand
 * positions.
 */
package com.bea.p13n.expression.operator;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.Expression;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;

import java.util.ArrayList;

/**
 * Base class of the expression operators. An operator keeps its operands as
 * sub-expressions; evaluating it evaluates the operands that are expressions,
 * takes the others as literal values, and applies the operator to the results.
 */
public abstract class Operator implements Expression, Cloneable
{
    private static final long serialVersionUID = 1L;

    /**
     * A capacity of 2 suits the usual one- or two-operand case; the list grows as needed and may
     * hold null literals.
     */
    private ArrayList subExpressions = new ArrayList(2);

    /** Source position of the operator (for error messages), -1 if unknown. */
    private int line = -1;
    private int column = -1;

    protected Operator()
    {
    }

    /**
     * Creates an operator with the given operands.
     */
    protected Operator(Object[] operands)
    {
        // A null array gives an operator with no operands.
        if (operands != null) {
            for (int i = 0; i < operands.length; i++)
                addSubExpression(operands[i]);
        }
    }

    public int getSubExpressionCount()
    {
        return subExpressions.size();
    }

    public Object getSubExpression(int index)
    {
        return subExpressions.get(index);
    }

    public void setSubExpression(int index, Object subExpression)
    {
        // An index equal to the size appends; a larger index throws IndexOutOfBoundsException from
        // the list.
        if (index == subExpressions.size())
            subExpressions.add(subExpression);
        else
            subExpressions.set(index, subExpression);
    }

    public void addSubExpression(Object subExpression)
    {
        subExpressions.add(subExpression);
    }

    public Object removeSubExpression(int index)
    {
        return subExpressions.remove(index);
    }

    /**
     * The types of the operands this operator takes, or null if any.
     */
    public Class[] getParameterSignature()
    {
        return null;
    }

    /**
     * Calls {@link OperatorVisitor#visit(Operator, Object)} when the visitor is
     * an OperatorVisitor, else {@link ExpressionVisitor#visit(Expression, Object)}.
     */
    public Object accept(ExpressionVisitor visitor, Object data)
        throws ExpressionException
    {
        // A visitor that implements OperatorVisitor receives the Operator overload directly, while
        // a plain ExpressionVisitor still gets the Expression overload.
        if (visitor instanceof OperatorVisitor)
            return ((OperatorVisitor) visitor).visit(this, data);
        return visitor.visit(this, data);
    }

    /**
     * Evaluates the operands and applies {@link #evaluate(Object[], EvaluationContext)}.
     */
    public Object evaluate(EvaluationContext context)
        throws ExpressionException
    {
        int count = getSubExpressionCount();
        Object[] values = new Object[count];
        // Every operand is evaluated left to right before the operator runs. There is no
        // short-circuiting, and an operand that fails aborts the call before evaluate(values,
        // context) is reached.
        for (int i = 0; i < count; i++)
            values[i] = evaluateSubExpression(i, context);
        try {
            return evaluate(values, context);
        }
        catch (ExpressionException ex) {
            // Records this operator only if no inner expression is recorded yet, so the innermost
            // failing node is kept.
            ex.setExpression(this);
            throw ex;
        }
        catch (RuntimeException ex) {
            // Unchecked exceptions from a subclass become an ExpressionException with this
            // operator as the failing expression.
            throw new ExpressionException(ex.toString(), this, ex);
        }
    }

    /**
     * Applies the operator to the evaluated operands. Operators that can be
     * evaluated override this; by default an operator has no value.
     */
    protected Object evaluate(Object[] values, EvaluationContext context)
        throws ExpressionException
    {
        // Unless a subclass overrides this, evaluating the operator always fails, with its class
        // name in the message.
        throw new ExpressionException(getClass().getName() + " cannot be evaluated", this, null);
    }

    /**
     * Evaluates one operand: an Expression is evaluated, anything else is its own value.
     */
    protected Object evaluateSubExpression(int index, EvaluationContext context)
        throws ExpressionException
    {
        return evaluate(getSubExpression(index), context);
    }

    /**
     * Evaluates a sub-expression or returns a literal as is.
     */
    public static Object evaluate(Object subExpression, EvaluationContext context)
        throws ExpressionException
    {
        // Literals, null and String among them, are returned as they are, so a String operand is a
        // constant and not a variable name.
        if (subExpression instanceof Expression)
            return ((Expression) subExpression).evaluate(context);
        return subExpression;
    }

    /**
     * Records where in its source this operator was defined.
     */
    public void setSourcePosition(int line, int column)
    {
        this.line = line;
        this.column = column;
    }

    /** @return the source line, or -1. */
    public int getLine()
    {
        return line;
    }

    /** @return the source column, or -1. */
    public int getColumn()
    {
        return column;
    }

    /**
     * Copies the operator; the operand list is copied, the operands are shared.
     */
    public Object clone()
    {
        try {
            Operator op = (Operator) super.clone();
            // The copy gets its own operand list, so adding or replacing operands on either copy
            // leaves the other unchanged, while nested Expression operands stay shared.
            op.subExpressions = new ArrayList(subExpressions);
            return op;
        }
        catch (CloneNotSupportedException ex) {
            throw new InternalError(ex.toString());
        }
    }

    /**
     * Prints as ClassName(operand, operand, ...).
     */
    public String toString()
    {
        String name = getClass().getName();
        StringBuffer buf = new StringBuffer(name.substring(name.lastIndexOf('.') + 1));
        buf.append('(');
        for (int i = 0; i < subExpressions.size(); i++) {
            if (i > 0)
                buf.append(", ");
            Object o = subExpressions.get(i);
            // String operands are quoted to set literals apart from nested operators;
            // Variable("x", null) prints as Variable('x', null).
            if (o instanceof String)
                buf.append('\'').append(o).append('\'');
            else
                buf.append(o);
        }
        buf.append(')');
        return buf.toString();
    }
}
