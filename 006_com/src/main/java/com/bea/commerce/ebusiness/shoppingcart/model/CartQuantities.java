/*
 * Holds the rules-language writers shared by the cart clauses. comparison turns an Operator into
 * its element name, and writeAtLeast appends a fixed at-least comparison of a cart count with a
 * long literal.
 */
package com.bea.commerce.ebusiness.shoppingcart.model;

import com.bea.p13n.model.Operator;
import com.bea.p13n.rules.model.RuleModelDocument;

/**
 * Writes the shopping cart clauses' comparisons.
 */
final class CartQuantities
{
    private CartQuantities()
    {
    }

    /**
     * @return the element of the rules language comparing with the operator
     */
    static String comparison(Operator operator)
    {
        // A null operator fails here with a NullPointerException, since switching on an enum reads
        // its ordinal.
        switch (operator)
        {
            case NOT_EQUAL_TO: return "not-equal-to";
            case GREATER_THAN: return "greater-than";
            case GREATER_THAN_OR_EQUAL_TO: return "greater-than-or-equal-to";
            case LESS_THAN: return "less-than";
            case LESS_THAN_OR_EQUAL_TO: return "less-than-or-equal-to";
            case EQUAL_TO: return "equal-to";
            default: throw new IllegalArgumentException("A shopping cart clause has no operator " + operator);
        }
    }

    /**
     * Writes "the cart holds at least the quantity of what the getter counts".
     */
    static void writeAtLeast(StringBuilder xml, String getter, String what, String name, Long quantity)
    {
        // For getter G, what W, name N and quantity 3, the output is greater-than-or-equal-to
        // wrapping G (holding the shoppingCart variable and W for N) and a wlcs:literal holding
        // wlcs:long 3, with the three inner parts written by RuleModelDocument.element.
        xml.append("<greater-than-or-equal-to><").append(getter).append("><variable>");
        RuleModelDocument.element(xml, "type-alias", "shoppingCart");
        xml.append("</variable>");
        RuleModelDocument.element(xml, what, name);
        xml.append("</").append(getter).append("><wlcs:literal>");
        RuleModelDocument.element(xml, "wlcs:long", String.valueOf(quantity));
        xml.append("</wlcs:literal></greater-than-or-equal-to>");
    }
}
