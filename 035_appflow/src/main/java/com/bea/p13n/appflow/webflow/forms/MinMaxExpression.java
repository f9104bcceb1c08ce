/*
 * Holds an inclusive pair of integer bounds that validators such as StringValidator compare a
 * field against.
 */
package com.bea.p13n.appflow.webflow.forms;

import java.io.Serializable;

/**
 * The bounds a validator checks a field against, e.g. the shortest and
 * longest length of a string.
 */
public class MinMaxExpression implements Serializable {

    private static final long serialVersionUID = 1L;

    private int min;
    private int max;

    public MinMaxExpression() {
        // With no arguments the bounds are 0 and Integer.MAX_VALUE, so any length passes.
        this(0, Integer.MAX_VALUE);
    }

    public MinMaxExpression(int min, int max) {
        set(min, max);
    }

    /**
     * Sets both bounds.
     * @return this expression
     */
    public MinMaxExpression set(int min, int max) {
        // The bounds are not checked against each other: with min 5 and max 3, no length passes
        // StringValidator. Returning this lets calls be chained.
        this.min = min;
        this.max = max;
        return this;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
