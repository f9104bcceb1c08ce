/*
 * Adds a collection operator that holds when the left hand collection shares at least one value
 * with the right hand side, testing each right hand value in turn against the left.
 */
package com.bea.content.expression;

import com.bea.p13n.expression.operator.collection.CollectionOperator;

import java.util.Collection;
import java.util.Iterator;

/**
 * True when the values of a multi-valued property (left hand side) include any of the given
 * values (right hand side, a collection).
 */
public class CollectionContainsAny extends CollectionOperator {

    private static final long serialVersionUID = 1L;

    public CollectionContainsAny(Object lhs, Object rhs) {
        super(lhs, rhs);
    }

    @Override
    protected boolean test(Collection lhs, Object rhs) {
        // Stops at the first match, so an empty right hand side yields false.
        for (Iterator<?> it = toCollection(rhs).iterator(); it.hasNext();) {
            if (containsValue(lhs, it.next())) {
                return true;
            }
        }
        return false;
    }
}
