/*
 * Converts the two rendition capability strings to constants and back, using the same strings for
 * the binding and for value() and fromValue.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumCapabilityRendition.
 * <p>Rendition support of a repository.
 */
@XmlType(name = "enumCapabilityRendition")
@XmlEnum
public enum EnumCapabilityRendition {

    @XmlEnumValue("none")
    NONE("none"),
    @XmlEnumValue("read")
    READ("read");
    private final String value;

    EnumCapabilityRendition(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumCapabilityRendition fromValue(String v) {
        // With only none and read accepted, any other text, including an empty string, ends in the
        // exception below.
        for (EnumCapabilityRendition c: EnumCapabilityRendition.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
