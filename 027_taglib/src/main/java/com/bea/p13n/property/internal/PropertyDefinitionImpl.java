/*
 * Concrete property definition whose constructors only delegate to AbstractPropertyDefinition;
 * PropertySetDefinitions builds one per property element with the six-argument form, passing the
 * parsed type, flags, allowed values and default.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.AbstractPropertyDefinition;

import java.util.Collection;

/**
 * The property definition class of the property set service.
 */
public class PropertyDefinitionImpl extends AbstractPropertyDefinition {

    private static final long serialVersionUID = 1L;

    /**
     * Creates an unrestricted, single-valued text definition with no description or default.
     */
    public PropertyDefinitionImpl() {
        super();
    }

    public PropertyDefinitionImpl(String description, int type, boolean multiValued,
        boolean restricted, Collection restrictedValues, Object defaultValue)
    {
        super(description, type, multiValued, restricted, restrictedValues, defaultValue);
    }
}
