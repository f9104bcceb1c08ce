/*
 * Adds an 'in' operator that takes the left value from values[0] and the right from values[1].
 * evaluate answers TRUE once it finds a right hand element equal to the left value under
 * ComparativeOperator.isEqual.
 */
package com.bea.content.expression;

import com.bea.p13n.expression.EvaluationContext;
import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.operator.comparative.ComparativeOperator;
import com.bea.p13n.expression.operator.Operator;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * True when the value of a property (left hand side) is one of the given values (right hand
 * side, a collection).
 */
public class ContainedIn extends Operator {

    private static final long serialVersionUID = 1L;

    public ContainedIn(Object lhs, Object rhs) {
        // The order matters: index 0 is the left hand side and index 1 the right. The getters and
        // ExpressionHelper.realize, which replaces index 1, depend on this.
        addSubExpression(lhs);
        addSubExpression(rhs);
    }

    public Object getLeftHandSide() {
        return getSubExpression(0);
    }

    public Object getRightHandSide() {
        return getSubExpression(1);
    }

    @Override
    protected Object evaluate(Object[] values, EvaluationContext context) throws ExpressionException {
        // A single right hand value is wrapped in a one-element list, so x in 5 acts like x == 5.
        // An empty collection gives FALSE.
        Collection<?> in = values[1] instanceof Collection ? (Collection<?>) values[1]
                                                          : Collections.singletonList(values[1]);
        for (Iterator<?> it = in.iterator(); it.hasNext();) {
            if (ComparativeOperator.isEqual(values[0], it.next())) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }
}
