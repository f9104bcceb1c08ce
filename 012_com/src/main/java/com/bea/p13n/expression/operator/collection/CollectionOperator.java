/*
 * Turns the evaluated left operand into a collection and hands it, with the right operand
 * unchanged, to the subclass test, wrapping the answer as a Boolean. Element matching goes through
 * ComparativeOperator.isEqual, so numeric and string forms of one number match, and so do two
 * nulls. Subclasses supply only test and reuse containsValue and toCollection.
 */
package com.bea.p13n.expression.operator.collection;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.operator.Operator;
import com.bea.p13n.expression.operator.comparative.ComparativeOperator;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Base of the operators testing a collection (the left-hand side) against a
 * value or a collection of values (the right-hand side). An array counts as
 * a collection; a single non-null value counts as a collection of one.
 */
public abstract class CollectionOperator extends Operator
{
    private static final long serialVersionUID = 1L;

    /**
     * Sub-expression 0 is the left side and 1 the right; the getters and evaluate rely on this
     * order.
     */
    protected CollectionOperator(Object lhs, Object rhs)
    {
        addSubExpression(lhs);
        addSubExpression(rhs);
    }

    public Object getLeftHandSide()
    {
        return getSubExpression(0);
    }

    public Object getRightHandSide()
    {
        return getSubExpression(1);
    }

    protected Object evaluate(Object[] values, EvaluationContext context)
        throws ExpressionException
    {
        // Only the left value is converted here; each test decides how to read the right value.
        return Boolean.valueOf(test(toCollection(values[0]), values[1]));
    }

    /**
     * Applies the test to the left-hand collection and the right-hand value.
     */
    protected abstract boolean test(Collection lhs, Object rhs);

    /**
     * True if the collection holds an element equal to value.
     */
    protected static boolean containsValue(Collection c, Object value)
    {
        // A linear scan; for example, a list holding Integer 1 contains the String "1" because
        // isEqual compares the two as numbers.
        for (Iterator it = c.iterator(); it.hasNext(); ) {
            if (ComparativeOperator.isEqual(it.next(), value))
                return true;
        }
        return false;
    }

    /**
     * Views a value as a collection.
     */
    protected static Collection toCollection(Object value)
    {
        // Null reads as an empty collection, so no value is ever found in it.
        if (value == null)
            return Collections.EMPTY_LIST;
        if (value instanceof Collection)
            return (Collection) value;
        // Arrays, including primitive ones, are copied element by element, and Array.get boxes
        // primitives, so an int[] {1, 2} becomes a list of Integer 1 and Integer 2.
        if (value.getClass().isArray()) {
            int len = Array.getLength(value);
            ArrayList list = new ArrayList(len);
            for (int i = 0; i < len; i++)
                list.add(Array.get(value, i));
            return list;
        }
        return Collections.singletonList(value);
    }
}
