package com.bea.content.expression;

/**
 * Gives the values of visitor properties (of the user, session, request or event) that search
 * expressions refer to.
 */
public interface PropertyProvider {

    /**
     * @param propertySetType user, session, request or event
     * @return the value, or null
     * @throws IllegalArgumentException for an unknown property set type
     */
    Object getProperty(String propertySetType, String propertySet, String propertyName);
}
