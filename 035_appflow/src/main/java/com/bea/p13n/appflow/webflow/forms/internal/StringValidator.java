/*
 * Requires a field to be sent and, when the expression is a MinMaxExpression, its length to lie
 * within the inclusive bounds.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.MinMaxExpression;
import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.P13nMessageCatalog;

/**
 * A string field that must be sent, with a length within a
 * {@link MinMaxExpression} (any length when the expression is not one).
 */
public class StringValidator implements Validator {

    public String validate(String fieldName, String value, Object expression) {
        // An empty string counts as sent; only a parameter that is absent gives the missing
        // message.
        if (value == null) {
            return P13nMessageCatalog.format(StringValidator.class, "missing", new Object[] {fieldName});
        }
        if (expression instanceof MinMaxExpression) {
            MinMaxExpression bounds = (MinMaxExpression) expression;
            // Both bounds are inclusive: with [2, 5], lengths 2 through 5 pass, while length 6
            // gives the length message naming 2 and 5.
            if (value.length() < bounds.getMin() || value.length() > bounds.getMax()) {
                return P13nMessageCatalog.format(StringValidator.class, "length",
                    new Object[] {fieldName, new Integer(bounds.getMin()), new Integer(bounds.getMax())});
            }
        }
        return null;
    }
}
