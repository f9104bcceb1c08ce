/*
 * Concrete property definition that passes the description, type code, multi-value and restriction
 * flags, restricted values and default unchanged to AbstractPropertyDefinition, adding no
 * behaviour.
 */
package com.bea.content.internal.client.common;

import com.bea.p13n.property.AbstractPropertyDefinition;

import java.util.Collection;

public class PropertyDefinitionImpl extends AbstractPropertyDefinition {
    public PropertyDefinitionImpl(String description, int type, 
                                  boolean multiValued, 
                                  boolean restricted, 
                                  Collection restrictedValues, Object defValue) {
        super (description, type, multiValued, restricted, restrictedValues, defValue);
    }
}
