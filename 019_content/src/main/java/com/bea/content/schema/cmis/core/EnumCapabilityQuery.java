/*
 * Converts the five query capability strings to constants and back; value() returns a constant's
 * string and fromValue finds the constant holding a given string.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumCapabilityQuery.
 * <p>Query support of a repository.
 */
@XmlType(name = "enumCapabilityQuery")
@XmlEnum
public enum EnumCapabilityQuery {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("metadataonly")
    METADATAONLY("metadataonly"),
    @XmlEnumValue("fulltextonly")
    FULLTEXTONLY("fulltextonly"),
    @XmlEnumValue("bothseparate")
    BOTHSEPARATE("bothseparate"),
    @XmlEnumValue("bothcombined")
    BOTHCOMBINED("bothcombined");
    private final String value;

    EnumCapabilityQuery(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumCapabilityQuery fromValue(String v) {
        // The scan tries NONE, METADATAONLY, FULLTEXTONLY, BOTHSEPARATE and BOTHCOMBINED in that
        // order, so fromValue("bothcombined") makes five comparisons before returning, and
        // "BothCombined" matches none of them and throws.
        for (EnumCapabilityQuery c: EnumCapabilityQuery.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
