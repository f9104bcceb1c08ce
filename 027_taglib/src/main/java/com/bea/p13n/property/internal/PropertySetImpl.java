/*
 * Concrete property set that passes type, name and description to AbstractPropertySet;
 * PropertySetDefinitions creates one per property-set element and then adds its definitions.
 */
package com.bea.p13n.property.internal;

import com.bea.p13n.property.AbstractPropertySet;

/**
 * The property set class of the property set service.
 */
public class PropertySetImpl extends AbstractPropertySet {

    private static final long serialVersionUID = 1L;

    public PropertySetImpl(String type, String name, String description) {
        super(type, name, description);
    }
}
