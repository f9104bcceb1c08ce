/*
 * Carries the values of an id CMIS property as a list of strings; it has the same shape as
 * CmisPropertyString and differs only in the element name CmisPropertiesType gives it.
 */
package com.bea.content.schema.cmis.core;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyId complex type.
 * <p>A id property; empty when the property is not set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyId", propOrder = {
    "value"
})
public class CmisPropertyId extends CmisProperty {

    // Ids are opaque strings here, and no format is checked when they are read or added.
    protected List<String> value;

    /**
     * Gets the value of the value property: the live list, created when first asked for.
     */
    public List<String> getValue() {
        if (value == null) {
            value = new ArrayList<String>();
        }
        return this.value;
    }
}
