/*
 * Carries the values of an integer CMIS property as BigInteger entries, so values of any size read
 * from XML are kept exactly.
 */
package com.bea.content.schema.cmis.core;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for cmisPropertyInteger complex type.
 * <p>A integer property; empty when the property is not set.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cmisPropertyInteger", propOrder = {
    "value"
})
public class CmisPropertyInteger extends CmisProperty {

    // Converting with intValue() keeps only the low 32 bits, so 4294967301 (2^32 + 5) gives 5;
    // intValueExact() throws instead of losing digits.
    protected List<BigInteger> value;

    /**
     * Gets the value of the value property: the live list, created when first asked for.
     */
    public List<BigInteger> getValue() {
        if (value == null) {
            value = new ArrayList<BigInteger>();
        }
        return this.value;
    }
}
