/*
 * Rejects a field value that contains any character of the expression's string form, and reports
 * the first such character.
 */
package com.bea.p13n.appflow.webflow.forms.internal;

import com.bea.p13n.appflow.webflow.forms.Validator;
import com.bea.p13n.i18n.P13nMessageCatalog;

/**
 * A field that holds none of the characters of the expression (a string); a
 * field that was not sent passes.
 */
public class SpecialCharacterValidator implements Validator {

    public String validate(String fieldName, String value, Object expression) {
        // A missing value or a missing expression always passes.
        if (value == null || expression == null) {
            return null;
        }
        String invalid = expression.toString();
        for (int i = 0; i < value.length(); i++) {
            // Example: with expression "<>" and value "a<b", the character at index 1 matches and
            // the message names '<'; later characters are not checked.
            if (invalid.indexOf(value.charAt(i)) >= 0) {
                return P13nMessageCatalog.format(SpecialCharacterValidator.class, "invalidCharacter",
                    new Object[] {fieldName, String.valueOf(value.charAt(i))});
            }
        }
        return null;
    }
}
