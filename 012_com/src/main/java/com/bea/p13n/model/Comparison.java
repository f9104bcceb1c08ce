/*
 * Pairs an operator with the value a rule condition compares its property against; both can be
 * replaced, and the value is kept as an untyped Object.
 */
package com.bea.p13n.model;

import java.io.Serializable;

/**
 * A comparison of a rule condition: an operator and the value the property
 * is compared with (a String, Boolean, Long, Double or Calendar).
 */
public class Comparison implements Serializable {

    private static final long serialVersionUID = 1L;

    private Operator operator;
    private Object value;

    public Comparison(Operator operator, Object value) {
        this.operator = operator;
        this.value = value;
    }

    public Operator getOperator() {
        return operator;
    }

    public void setOperator(Operator operator) {
        this.operator = operator;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String toString() {
        // Prints the operator, then the value, so GREATER_THAN with Long 5 gives "GREATER_THAN 5".
        return operator + " " + value;
    }
}
