/*
 * Carries the values of a decimal CMIS property as BigDecimal entries, so digits read from XML
 * keep their exact value and scale instead of being rounded to a double.
 */
package com.bea.content.schema.cmis.core;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyDecimal complex type.
 * <p>A decimal property; empty when the property is not set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyDecimal", propOrder = {
    "value"
})
public class CmisPropertyDecimal extends CmisProperty {

    // BigDecimal.equals compares scale too, so 1.10 and 1.1 count as different values here; use
    // compareTo to test numeric equality.
    protected List<BigDecimal> value;

    /**
     * Gets the value of the value property: the live list, created when first asked for.
     */
    public List<BigDecimal> getValue() {
        if (value == null) {
            value = new ArrayList<BigDecimal>();
        }
        return this.value;
    }
}
