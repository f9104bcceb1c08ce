package com.soldarex.commerce.foundation.expression;

import java.io.Serializable;

/**
 * Represents an expression, which places conditions on a specific property
 * or group of properties.
 * Expression is a base-interface of content's criteria statement,
 * user profile's logical and criteria statements.
 *
 * @see java.io.Serializable
 */
public interface Expression
extends Comparable, java.lang.Cloneable, Serializable
{

    /**
     * Returns a new object of the same kind with the same field values. ExpressionImpl.clone()
     * returns this.
     */
    public Object value();

    /**
     * Copies fields from value into this object in place. A value of an unrelated type leaves the
     * fields unchanged.
     */
    public void setByValue(Object value);

    public String interfaceName();

    /**
     * Retrieves whether the expression is negative or not.
     *
     * @return Boolean of whether expression is negative.
     */
    public boolean getNot();

    /**
     * Toggles whether an expression is negative or not.
     *
     * @param not True for negative, false for not.
     */
    public void setNot(boolean not);

    /**
     * Returns a string representation of the expression.
     *
     * @return Expression string.
     */
    public String toString();

    /**
     * Parses the expression text and loads the result into this object.
     */
    public void valueOf(String expression);
}
