/*
 * Carries the values of a boolean CMIS property as a list, so one object holds zero, one or many
 * values; the inherited attributes name the property.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyBoolean complex type.
 * <p>A boolean property; empty when the property is not set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyBoolean", propOrder = {
    "value"
})
public class CmisPropertyBoolean extends CmisProperty {

    // Each Boolean maps to its own value element, in list order.
    protected List<Boolean> value;

    /**
     * Gets the value of the value property: the live list, created when first asked for.
     */
    public List<Boolean> getValue() {
        if (value == null) {
            value = new ArrayList<Boolean>();
        }
        return this.value;
    }
}
