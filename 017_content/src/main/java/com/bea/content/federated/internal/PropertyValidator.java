/*
 * Checks property values against property definitions in two ways. hasValue decides whether a
 * property holds any non-empty value, and validateMandatoryProperty uses it to reject empty
 * mandatory properties. validateProperties matches each property by name to its definition to
 * enforce that it is defined, how many values it has and which values it allows, with isChoice
 * comparing one value to the definition's choices. All state is local and every check fails with
 * RepositoryException.
 */
package com.bea.content.federated.internal;

import com.bea.content.Property;
import com.bea.content.PropertyChoice;
import com.bea.content.PropertyDefinition;
import com.bea.content.RepositoryException;
import com.bea.content.Value;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks properties against their definitions.
 */
public class PropertyValidator {

    private PropertyValidator() {
    }

    /**
     * Tells whether the property has a value that is not empty (a binary value needs a name or
     * bytes; a nested value properties).
     */
    public static boolean hasValue(Property property) {
        if (property == null) {
            return false;
        }
        // The first value that passes every skip test makes the result true; a property with no
        // values, or only null, empty string, unnamed empty binary or empty nested values, gives
        // false.
        for (Value v : property.getValues()) {
            if (v == null || v.getValue() == null) {
                continue;
            }
            // Only an empty string is skipped; a string of spaces counts as a value because it is
            // not trimmed.
            if (v.getStringValue() != null && v.getStringValue().length() == 0) {
                continue;
            }
            if (v.getBinaryValue() != null && v.getBinaryValue().getName() == null
                && v.getBinaryValue().getValue() == null) {
                continue;
            }
            if (v.getNestedValue() != null && v.getNestedValue().length == 0) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * Fails when a mandatory property has no value.
     */
    public static void validateMandatoryProperty(Property property, boolean mandatory, int type)
        throws RepositoryException {
        // Nested definitions are exempt, so an empty mandatory nested property passes; a null
        // property on a mandatory non-nested definition fails, and the message then shows null as
        // its name.
        if (mandatory && type != PropertyDefinition.NESTED && !hasValue(property)) {
            throw new RepositoryException("The property " + (property == null ? null : property.getName())
                                          + " is mandatory and has no value");
        }
    }

    /**
     * Checks the properties against the definitions of their object class: each property must
     * be defined, a single valued one have at most one value, and a restricted one only values
     * of its choices. The properties may be some of the node's only, so mandatory definitions
     * are checked where nodes are made.
     */
    public static void validateProperties(Property[] properties, PropertyDefinition[] definitions)
        throws RepositoryException {
        // Definitions are keyed by name, so when two share a name the later one wins.
        Map<String, PropertyDefinition> defs = new HashMap<String, PropertyDefinition>();
        if (definitions != null) {
            for (PropertyDefinition pd : definitions) {
                defs.put(pd.getName(), pd);
            }
        }
        if (properties != null) {
            for (Property p : properties) {
                if (p == null) {
                    continue;
                }
                PropertyDefinition pd = defs.get(p.getName());
                if (pd == null) {
                    throw new RepositoryException("The property " + p.getName() + " is not defined by the content type");
                }
                int count = 0;
                // Only non-null values with a non-null payload are counted and checked; for
                // example three values of which one is null count as 2, which fails on a
                // single-valued definition.
                for (Value v : p.getValues()) {
                    if (v != null && v.getValue() != null) {
                        count++;
                        // Binary values are never checked against choices, even on a restricted
                        // definition.
                        if (pd.isRestricted() && pd.getType() != PropertyDefinition.BINARY && !isChoice(pd, v)) {
                            throw new RepositoryException("The value " + v + " is not a choice of property " + p.getName());
                        }
                    }
                }
                // The count is tested after the loop, so a value outside the choices is reported
                // before a too-many-values error.
                if (count > 1 && !pd.isMultiValued()) {
                    throw new RepositoryException("The property " + p.getName() + " takes a single value");
                }
            }
        }
    }

    private static boolean isChoice(PropertyDefinition pd, Value v) {
        PropertyChoice[] choices = pd.getPropertyChoices();
        // A restricted definition with no choices accepts any value.
        if (choices.length == 0) {
            return true;
        }
        for (PropertyChoice c : choices) {
            Object cv = c.getValueByType(pd.getType());
            // The string comparison lets a choice match a value of another Java type with the same
            // text, for example an Integer choice 5 and a Long value 5.
            if (cv != null && (cv.equals(v.getValue()) || String.valueOf(cv).equals(String.valueOf(v.getValue())))) {
                return true;
            }
        }
        return false;
    }
}
