/*
 * A rule clause comparing the cart total with value under operator. writeExpression maps the
 * operator through CartQuantities.comparison and wraps the shopping-cart-get-total call and a
 * double literal in that element.
 */
package com.bea.commerce.ebusiness.shoppingcart.model;

import com.bea.p13n.model.Operator;
import com.bea.p13n.rules.model.ClauseModel;
import com.bea.p13n.rules.model.RuleModelDocument;

/**
 * A clause comparing the total of the visitor's shopping cart with a value
 * ("wlp:shopping-cart-total").
 */
public class CartTotalModel extends ClauseModel
{
    private static final long serialVersionUID = 1L;

    /** The clause type. */
    public static final String CLAUSE_TYPE = "wlp:shopping-cart-total";

    /**
     * With these defaults, greater-than-or-equal-to 0.0, a new clause holds for any cart total
     * that is not negative.
     */
    private Operator operator = Operator.GREATER_THAN_OR_EQUAL_TO;
    private Double value = Double.valueOf(0);

    public CartTotalModel()
    {
        super(CLAUSE_TYPE);
    }

    public Operator getOperator()
    {
        return operator;
    }

    public void setOperator(Operator operator)
    {
        this.operator = operator;
    }

    public Double getValue()
    {
        return value;
    }

    public void setValue(Double value)
    {
        this.value = value;
    }

    protected void writeExpression(StringBuilder xml)
    {
        // The comparison is resolved once, before anything is appended, so the opening and closing
        // tags match and an unsupported operator throws while xml is still untouched.
        String comparison = CartQuantities.comparison(operator);
        xml.append('<').append(comparison).append("><wlcs:shopping-cart-get-total><variable>");
        RuleModelDocument.element(xml, "type-alias", "shoppingCart");
        xml.append("</variable></wlcs:shopping-cart-get-total><wlcs:literal>");
        // String.valueOf gives the Double's Java text: 12.5 becomes "12.5", and the default
        // becomes "0.0".
        RuleModelDocument.element(xml, "wlcs:double", String.valueOf(value));
        xml.append("</wlcs:literal></").append(comparison).append('>');
    }
}
