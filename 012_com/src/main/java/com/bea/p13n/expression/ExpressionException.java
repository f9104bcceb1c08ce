/*
 * Exception for failed expression visits and evaluations that can carry the failing Expression;
 * operators record themselves on it as it passes through them, and only the first one recorded is
 * kept.
 */
package com.bea.p13n.expression;

/**
 * Thrown when an expression cannot be visited or evaluated.
 */
public class ExpressionException extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * The expression that failed, if known.
     */
    private transient Expression expression;

    public ExpressionException(String message)
    {
        super(message);
    }

    public ExpressionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ExpressionException(String message, Expression expression, Throwable cause)
    {
        super(message, cause);
        this.expression = expression;
    }

    /**
     * @return the expression that failed, or null.
     */
    public Expression getExpression()
    {
        // The field is transient, so an exception that has been serialized and restored reports
        // null here.
        return expression;
    }

    /**
     * Records the failing expression if none is recorded yet.
     */
    public void setExpression(Expression expression)
    {
        // Because only the first call sticks, the deepest failing node stays recorded when
        // Operator.evaluate rethrows through nested operators.
        if (this.expression == null)
            this.expression = expression;
    }
}
