/*
 * Converts the three content stream update strings to constants and back; the @XmlEnumValue text
 * drives the binding, while the constructor argument drives value() and fromValue.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumCapabilityContentStreamUpdates.
 * <p>When content streams may be updated.
 */
@XmlType(name = "enumCapabilityContentStreamUpdates")
@XmlEnum
public enum EnumCapabilityContentStreamUpdates {

    @XmlEnumValue("anytime")
    ANYTIME("anytime"),
    @XmlEnumValue("pwconly")
    PWCONLY("pwconly"),
    @XmlEnumValue("none")
    NONE("none");
    private final String value;

    EnumCapabilityContentStreamUpdates(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumCapabilityContentStreamUpdates fromValue(String v) {
        // fromValue("pwconly") checks ANYTIME first and then returns PWCONLY, while fromValue("
        // pwconly") throws, because the input is not trimmed.
        for (EnumCapabilityContentStreamUpdates c: EnumCapabilityContentStreamUpdates.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
