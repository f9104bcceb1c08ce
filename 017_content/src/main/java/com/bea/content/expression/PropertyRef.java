/*
 * Stores the property set and the property name as the two sub expressions of an operator, set at
 * index 0 and name at index 1, and reads them back by those indexes. Expression visitors reach it
 * through accept, which hands it to an OperatorVisitor. Subclasses change only getPropertyType,
 * which tells whether the value comes from the content or from the visitor.
 */
package com.bea.content.expression;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.Operator;
import com.bea.p13n.expression.operator.OperatorVisitor;

/**
 * A reference to a property of the content searched for (the left hand side of a search
 * condition): a property name, optionally qualified by a property set.
 */
public class PropertyRef extends Operator {

    private static final long serialVersionUID = 1L;

    private static final int PROP_SET_INDEX = 0;
    private static final int PROP_NAME_INDEX = 1;

    private static final Class[] SIGNATURE = {String.class, String.class};

    public PropertyRef(Object propertySet, Object propertyName) {
        addSubExpression(propertySet);
        addSubExpression(propertyName);
    }

    public PropertyRef(Object propertyName) {
        // A null set is still added so the name stays at index 1 for the getters.
        addSubExpression(null);
        addSubExpression(propertyName);
    }

    public Object getPropertySet() {
        return getSubExpression(PROP_SET_INDEX);
    }

    public Object getPropertyName() {
        return getSubExpression(PROP_NAME_INDEX);
    }

    public void setPropertyName(Object name) {
        setSubExpression(PROP_NAME_INDEX, name);
    }

    @Override
    public Class[] getParameterSignature() {
        return SIGNATURE;
    }

    @Override
    public Object accept(ExpressionVisitor visitor, Object data) throws ExpressionException {
        // The visitor must be an OperatorVisitor; any other kind fails the cast with a
        // ClassCastException.
        return ((OperatorVisitor) visitor).visit(this, data);
    }

    /**
     * The kind of property referred to: CONTENT for a property of the content searched for;
     * USER, SESSION and REQUEST for the subclasses whose value is taken from the visitor.
     */
    public String getPropertyType() {
        return "CONTENT";
    }
}
