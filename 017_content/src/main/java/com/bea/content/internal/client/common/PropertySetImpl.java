/*
 * Concrete property set that hands type, name and description straight to AbstractPropertySet.
 */
package com.bea.content.internal.client.common;

import com.bea.p13n.property.AbstractPropertySet;

public class PropertySetImpl extends AbstractPropertySet {

    public PropertySetImpl(String type, String name, String description) {
        super (type, name, description);
    }

}
