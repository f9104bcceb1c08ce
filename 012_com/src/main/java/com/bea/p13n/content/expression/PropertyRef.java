package com.bea.p13n.content.expression;

import com.bea.p13n.expression.ExpressionException;
import com.bea.p13n.expression.ExpressionVisitor;
import com.bea.p13n.expression.operator.Operator;
import com.bea.p13n.expression.operator.OperatorVisitor;

/**
 * PropertyRef objects are used to reference a property of a content.
 * This property ref can be evaluated with a PropertyProvider object.
 * A PropertyRef object contains two sub-expressions. The first
 * subexpression is the property set name and the second is the
 * property name. Typically the property set and property name are
 * just Strings.
 */

public class PropertyRef extends Operator {

  private static final int PROP_SET_INDEX  = 0;
  private static final int PROP_NAME_INDEX = 1;

  private static final Class[] sig = { String.class, String.class };

  public PropertyRef(Object propSet, Object propName) {
    addSubExpression(propSet);
    addSubExpression(propName);
  }

  // Convenience constructor
  public PropertyRef(Object propName) {
    // A null placeholder keeps the name at index 1, so the getters work the same as with the
    // two-argument form.
    addSubExpression(null);
    addSubExpression(propName);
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

  public Class[] getParameterSignature() {
    return sig;
  }

  public Object accept(ExpressionVisitor visitor, Object data)
    throws ExpressionException {
    // The visitor must be an OperatorVisitor, otherwise the cast throws ClassCastException.
    return ((OperatorVisitor)visitor).visit(this, data);
  }

  public String getPropertyType() {
    // realize lowercases this for the provider. As an RHS, only the subclasses can be printed.
    return "CONTENT";
  }

}
