/*
 * Maps the three return-version strings (this, latest, latestmajor) to enum constants for JAXB:
 * value() gives the XML string, and fromValue reverses it.
 */
package com.bea.content.schema.cmis.rest;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumReturnVersion.
 * <p>Which version of a document a request returns.
 */
@XmlType(name = "enumReturnVersion")
@XmlEnum
public enum EnumReturnVersion {

    @XmlEnumValue("this")
    THIS("this"),
    @XmlEnumValue("latest")
    LATEST("latest"),
    @XmlEnumValue("latestmajor")
    LATESTMAJOR("latestmajor");
    private final String value;

    EnumReturnVersion(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumReturnVersion fromValue(String v) {
        for (EnumReturnVersion c: EnumReturnVersion.values()) {
            // No prefix matching: "latest" matches only LATEST, never LATESTMAJOR, since the
            // comparison is whole-string equals.
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
