/*
 * Gathers one property's comparisons for a rule condition, with the join saying whether all must
 * hold or only one. The list is owned here and is replaced as a whole, never handed out.
 */
package com.bea.p13n.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A condition of a rule on one property: the property, its comparisons and
 * how they are joined (all must hold, or one).
 */
public class PropertyContainer implements Serializable {

    private static final long serialVersionUID = 1L;

    /** How the comparisons (or conditions) are joined. */
    public enum JoinType {
        AND, OR
    }

    private PropertyRefModel property;
    private JoinType join;
    private final List<Comparison> comparisons = new ArrayList<Comparison>();

    public PropertyContainer(PropertyRefModel property, JoinType join) {
        this.property = property;
        this.join = join;
    }

    public PropertyRefModel getProperty() {
        return property;
    }

    public void setProperty(PropertyRefModel property) {
        this.property = property;
    }

    public JoinType getJoin() {
        return join;
    }

    public void setJoin(JoinType join) {
        this.join = join;
    }

    public Comparison[] getComparisons() {
        // Builds a new array on each call, so changing it leaves the container untouched.
        return comparisons.toArray(new Comparison[comparisons.size()]);
    }

    public void setComparisonsList(List<Comparison> list) {
        // Clears first, so the call replaces rather than appends, and a null list leaves no
        // comparisons. The elements are copied in, and the given list is not kept.
        comparisons.clear();
        if (list != null) {
            comparisons.addAll(list);
        }
    }

    public String toString() {
        return property + " " + comparisons + " " + join;
    }
}
