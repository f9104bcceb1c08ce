/*
 * Turns the right-hand side into a collection through toCollection and checks each of its values
 * for membership in the left-hand collection, stopping at the first miss.
 */
package com.bea.p13n.expression.operator.collection;

import java.util.Collection;
import java.util.Iterator;

/**
 * True when the left-hand collection holds every value of the right-hand
 * collection.
 */
public class CollectionContainsAll extends CollectionOperator
{
    private static final long serialVersionUID = 1L;

    public CollectionContainsAll(Object lhs, Object rhs)
    {
        super(lhs, rhs);
    }

    protected boolean test(Collection lhs, Object rhs)
    {
        // A null or empty right-hand side leaves the loop unrun, so the result is true; a single
        // value becomes a one-element list.
        for (Iterator it = toCollection(rhs).iterator(); it.hasNext(); ) {
            if (!containsValue(lhs, it.next()))
                return false;
        }
        return true;
    }
}
