/*
 * Binds one choice of a decimal property definition as a lazily created live list of values.
 */
package com.bea.content.schema.cmis.core;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisChoiceDecimal complex type.
 * <p>One choice of a decimal property definition.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisChoiceDecimal", propOrder = {
    "value"
})
public class CmisChoiceDecimal {

    // BigDecimal keeps the written digits exactly: 1.50 reads back with scale 2, not as a rounded
    // double.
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
