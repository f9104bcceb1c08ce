/*
 * Converts the three content stream strings to constants and back; CmisTypeDocumentDefinitionType
 * stores one of these constants in its contentStreamAllowed field.
 */
package com.bea.content.schema.cmis.core;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for enumContentStreamAllowed.
 * <p>Whether documents of a type carry a content stream.
 */
@XmlType(name = "enumContentStreamAllowed")
@XmlEnum
public enum EnumContentStreamAllowed {

    @XmlEnumValue("notallowed")
    NOTALLOWED("notallowed"),
    @XmlEnumValue("allowed")
    ALLOWED("allowed"),
    @XmlEnumValue("required")
    REQUIRED("required");
    private final String value;

    EnumContentStreamAllowed(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Exact, case-sensitive match; an unknown or null string throws IllegalArgumentException.
     */
    public static EnumContentStreamAllowed fromValue(String v) {
        // fromValue("required") returns REQUIRED on the third comparison; "Required" throws, since
        // the match uses equals and not equalsIgnoreCase.
        for (EnumContentStreamAllowed c: EnumContentStreamAllowed.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
